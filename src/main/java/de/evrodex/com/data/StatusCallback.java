package de.evrodex.com.data;

import de.evrodex.com.model.StatusMessageResponse;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no listener. Status decides whether the message goes to Timber.i or Timber.e, and a null body or
 * HTTP error is ignored.
 */
final class StatusCallback implements Callback<StatusMessageResponse> {
    @Override
    public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
        Timber.e(t.getLocalizedMessage());
    }

    @Override
    public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
        if (response.isSuccessful()) {
            StatusMessageResponse statusMessage = response.body();
            if (statusMessage != null) {
                if (statusMessage.getStatus()) {
                    Timber.i(statusMessage.getMessage());
                } else {
                    Timber.e(statusMessage.getMessage());
                }
            }
        }
    }
}
