package de.evrodex.com.data;

import de.evrodex.com.listeners.PointbalanceListener;
import de.evrodex.com.model.PointsResponse;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onStart signals that no balance arrived, both on network failure and on a successful response
 * without a body or without a balance. HTTP error statuses call neither method.
 */
final class PointsCallback implements Callback<PointsResponse> {
    final PointbalanceListener listener;

    @Override
    public void onFailure(Call<PointsResponse> call, Throwable t) {
        this.listener.onStart();
        Timber.e(t.getLocalizedMessage());
    }

    PointsCallback(PointbalanceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<PointsResponse> call, Response<PointsResponse> response) {
        if (response.isSuccessful()) {
            PointsResponse successBody = response.body();
            if (successBody != null && successBody.getPointbalances() != null && !successBody.getPointbalances().isEmpty()) {
                Timber.d(response.toString());
                // Only the first balance of the list is passed on.
                this.listener.onPointbalanceLoaded(successBody.getPointbalances().get(0));
                return;
            }
            this.listener.onStart();
        }
    }
}
