/*
 * Relays a fortune wheel validation result to a FetchListener. A true status passes the
 * fortunewheel test value to onUpdated, and any other status passes the server message to onError.
 * A network failure passes the throwable's message to onError, while an HTTP error status or an
 * empty body calls nothing.
 */
package de.evrodex.com.data;

import de.evrodex.com.listeners.FetchListener;
import de.evrodex.com.model.FortuneWheelResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ValidationCallback implements Callback<FortuneWheelResponse> {
    final FetchListener listener;

    @Override
    public void onResponse(Call<FortuneWheelResponse> call, Response<FortuneWheelResponse> response) {
        if (response.isSuccessful()) {
            FortuneWheelResponse fortuneWheelResponse = response.body();
            if (fortuneWheelResponse != null && fortuneWheelResponse.getStatus().equals(Boolean.valueOf(true))) {
                this.listener.onUpdated(fortuneWheelResponse.getFortunewheelTest());
            } else if (fortuneWheelResponse != null) {
                this.listener.onError(fortuneWheelResponse.getMessage());
            }
        }
    }

    ValidationCallback(FetchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<FortuneWheelResponse> call, Throwable t) {
        this.listener.onError(t.getMessage());
    }
}
