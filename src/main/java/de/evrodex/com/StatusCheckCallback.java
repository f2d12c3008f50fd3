package de.evrodex.com;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.evrodex.com.model.SpinStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Submits the points again when the request fails or the server reports no success.
 */
public final class StatusCheckCallback implements Callback<SpinStatusResponse> {

    /**
     * Points to submit.
     */
    private final String pointsEarned;

    /**
     * Host object for submitting to the server.
     */
    private final SpinRepository host;

    StatusCheckCallback(final SpinRepository host, final String pointsEarned) {
        this.host = host;
        this.pointsEarned = pointsEarned;
    }

    @Override
    public void onResponse(@NonNull final Call<SpinStatusResponse> call, @NonNull final Response<SpinStatusResponse> response) {
        // An HTTP error status leads to no resubmission. A 2xx reply that reports no success, with
        // the flag false, missing or no body at all, submits again.
        if (response.isSuccessful()) {
            @Nullable SpinStatusResponse res = response.body();
            Boolean success = res != null ? res.isSuccess() : null;
            if (success == null || !success) {
                host.submitPoints(pointsEarned);
            }
        }
    }

    @Override
    public void onFailure(@NonNull final Call<SpinStatusResponse> call, @NonNull final Throwable t) {
        // Every failed request submits the same points again, with no limit in this class.
        host.submitPoints(pointsEarned);
    }
}
