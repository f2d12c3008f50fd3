/*
 * Turns the new-brochure check reply into GeoListener calls. A successful status with a true body
 * flag whose message is anything other than notify_about_new_brochures, compared ignoring case,
 * goes to onResult with the message and transaction id, while that message calls onStop. Transport
 * failures are only logged, and an unsuccessful status or false flag reaches no listener method.
 */
package de.evrodex.com.data;

import timber.log.Timber;

import de.evrodex.com.listeners.GeoListener;
import de.evrodex.com.model.FortuneWheelResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class BrochureCheckCallback implements Callback<FortuneWheelResponse> {
    final GeoListener listener;

    BrochureCheckCallback(final GeoListener listener) {
        this.listener = listener;
    }


    @Override
    public void onFailure(final Call<FortuneWheelResponse> call, final Throwable t) {
        Timber.e(t.getLocalizedMessage());
    }

    @Override
    public void onResponse(final Call<FortuneWheelResponse> call, final Response<FortuneWheelResponse> response) {
        if (response.isSuccessful() && (response.body().isSuccess())) {
            if (!(response.body().getMessage().equalsIgnoreCase("notify_about_new_brochures")))
            {
                listener.onResult(response.body().getMessage(), response.body().getTransactionId());
            } else {
                listener.onStop();
            }

        }
    }
}
