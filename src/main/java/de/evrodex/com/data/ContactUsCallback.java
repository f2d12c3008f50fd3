/*
 * Maps the contact form reply to ShopRequestListener. Success needs both a successful HTTP status
 * and a true body flag. A false flag, a failed status and a transport failure all report the same
 * kon_error_message text, so server and exception details are not passed on. A successful status
 * with an empty body calls no listener method.
 */
package de.evrodex.com.data;

import android.content.Context;

import de.evrodex.com.R;
import de.evrodex.com.listeners.ShopRequestListener;
import de.evrodex.com.model.FortuneWheelResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ContactUsCallback implements Callback<FortuneWheelResponse> {
    final ShopRequestListener listener;
    final Context context;

    ContactUsCallback(final ShopRequestListener listener, final Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onFailure(final Call<FortuneWheelResponse> call, final Throwable t) {
        listener.onError(context.getString(R.string.kon_error_message));
    }

    @Override
    public void onResponse(final Call<FortuneWheelResponse> call, final Response<FortuneWheelResponse> response) {
        if (response.isSuccessful()) {
            final FortuneWheelResponse body = response.body();
            if (body != null) {
                if (body.isSuccess()) {
                    listener.onSuccess();
                } else {
                    listener.onError(context.getString(R.string.kon_error_message));
                }
            }
        } else
            listener.onError(context.getString(R.string.kon_error_message));
    }
}
