package de.evrodex.com.data;

import de.evrodex.com.model.StatusMessageResponse;

import i.a.b_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no listener. Status decides whether the message goes to b_2.c or b_2.b, and a null body or
 * HTTP error is ignored.
 */
final class StatusCallback implements Callback<StatusMessageResponse> {
    @Override
    public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
        b_2.b(t.getLocalizedMessage());
    }

    @Override
    public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
        if (response.isSuccessful()) {
            StatusMessageResponse statusMessage = response.body();
            if (statusMessage != null) {
                if (statusMessage.getStatus()) {
                    b_2.c(statusMessage.getMessage());
                } else {
                    b_2.b(statusMessage.getMessage());
                }
            }
        }
    }
}
