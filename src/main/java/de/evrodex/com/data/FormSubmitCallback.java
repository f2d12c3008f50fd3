/*
 * Maps the form submission reply to ActionResultListener: onSuccess when the body flag is true,
 * otherwise onError with the server message, the HTTP reason phrase for a failed status, or the
 * exception message for a transport failure. A successful status with an empty body produces no
 * call.
 */
package de.evrodex.com.data;

import de.evrodex.com.listeners.ActionResultListener;
import de.evrodex.com.model.FortuneWheelResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class FormSubmitCallback implements Callback<FortuneWheelResponse> {
    final ActionResultListener listener;

    FormSubmitCallback(final ActionResultListener listener) {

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
        } else
            listener.onError(response.message());
    }
}
