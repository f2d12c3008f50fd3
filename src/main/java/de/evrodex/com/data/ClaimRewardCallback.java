/*
 * Maps the claim-reward reply to RequestResultListener: a true body flag calls onSuccess, a false
 * flag calls onError with the server message, and a transport failure passes the exception
 * message. A non-successful HTTP status or an empty body calls neither method.
 */
package de.evrodex.com.data;

import de.evrodex.com.listeners.RequestResultListener;
import de.evrodex.com.model.FortuneWheelResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ClaimRewardCallback implements Callback<FortuneWheelResponse> {
    final RequestResultListener listener;

    ClaimRewardCallback(final RequestResultListener listener) {

        this.listener = listener;
    }


    @Override
    public void onFailure(final Call<FortuneWheelResponse> call, final Throwable t) {
        listener.onError(t.getMessage());
    }

    @Override
    public void onResponse(final Call<FortuneWheelResponse> call, final Response<FortuneWheelResponse> response) {
        if (response.isSuccessful()) {
            final FortuneWheelResponse body = response.body();
            if (body != null) {
                if (body.isSuccess()) {
                    listener.onSuccess();
                } else {

                    listener.onError(body.getMessage());
                }

            }
        }


    }
}
