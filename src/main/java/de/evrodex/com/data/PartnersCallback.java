/*
 * Passes the partner list of a successful response to a PartnersListener. A missing body calls
 * onStart instead, and HTTP error statuses call nothing. Network failures only become an App
 * Center Analytics event named after the error message.
 */
package de.evrodex.com.data;

import com.microsoft.appcenter.analytics.Analytics;

import de.evrodex.com.listeners.PartnersListener;
import de.evrodex.com.model.Partners;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class PartnersCallback implements Callback<Partners> {
    final PartnersListener listener;

    @Override
    public void onFailure(Call<Partners> call, Throwable t) {
        Analytics.trackEvent(t.getLocalizedMessage());
    }

    PartnersCallback(PartnersListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<Partners> call, Response<Partners> response) {
        if (response.isSuccessful()) {
            Partners partners = response.body();
            if (partners != null) {
                this.listener.onPartnersLoaded(partners.getPartners());
                return;
            }
            this.listener.onStart();
        }
    }
}
