/*
 * Maps a FortuneWheelResponse onto MessageListener calls. Network failures pass the throwable's
 * message to onMessage. A successful body with a true status sends its message to onWarning, while
 * a false status is translated by error code. HTTP error statuses are only logged, and an empty
 * body is ignored.
 */
package de.evrodex.com.data;

import android.content.Context;

import de.evrodex.com.R;
import de.evrodex.com.listeners.MessageListener;
import de.evrodex.com.model.FortuneWheelResponse;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ResultCallback implements Callback<FortuneWheelResponse> {
    final MessageListener listener;
    final Context context;

    @Override
    public void onFailure(Call<FortuneWheelResponse> call, Throwable t) {
        this.listener.onMessage(t.getMessage());
        Timber.e(t.getLocalizedMessage());
    }

    ResultCallback(MessageListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResponse(Call<FortuneWheelResponse> call, Response<FortuneWheelResponse> response) {
        if (response.isSuccessful()) {
            FortuneWheelResponse resultResponse = response.body();
            if (resultResponse != null) {
                // Logs the HTTP status message of the response, not its body.
                Timber.d(response.message());
                if (resultResponse.getStatus()) {
                    this.listener.onWarning(resultResponse.getMessage());
                } else {
                    // Each code check stands alone, but the codes differ, so at most one matches.
                    // error_2 and error_1 become localized strings, error_3 is forwarded
                    // unchanged, and any other message with a false status produces no callback.
                    if (!resultResponse.getStatus() && resultResponse.getMessage().equals("error_2")) {
                        this.listener.onMessage(this.context.getString(R.string.reached_max_limit));
                    }
                    if (!resultResponse.getStatus() && resultResponse.getMessage().equals("error_1")) {
                        this.listener.onMessage(this.context.getString(R.string.server_api_error_1));
                    }
                    if (!resultResponse.getStatus() && resultResponse.getMessage().equals("error_3")) {
                        this.listener.onMessage(resultResponse.getMessage());
                    }
                }
            }
        } else {
            Timber.e(response.message());
        }
    }
}
