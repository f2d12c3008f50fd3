/*
 * Forwards a successful brochure response body to the BrochuresListener given at construction.
 * Network failures are only logged through Timber. HTTP error statuses and responses without a
 * body reach no listener, so the caller gets no signal in those cases.
 */
package de.evrodex.com.data;

import de.evrodex.com.listeners.BrochuresListener;
import de.evrodex.com.model.Brochures.BrochuresData;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class BrochuresCallback implements Callback<BrochuresData> {
    final BrochuresListener listener;

    @Override
    public void onFailure(Call<BrochuresData> call, Throwable t) {
        Timber.e(t.getLocalizedMessage());
    }

    BrochuresCallback(BrochuresListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<BrochuresData> call, Response<BrochuresData> response) {
        if (response.isSuccessful()) {
            BrochuresData brochuresData = response.body();
            if (brochuresData != null) {
                this.listener.onBrochuresLoaded(brochuresData);
            }
        }
    }
}
