/*
 * Logs the response summary at info level for successful statuses only; failed statuses and
 * transport failures leave no entry. ApiHelper.trackImpression uses it.
 */
package de.evrodex.com.data;

import timber.log.Timber;

import de.evrodex.com.model.FortuneWheelResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class LogResponseCallback implements Callback<FortuneWheelResponse> {
    @Override
    public void onResponse(Call<FortuneWheelResponse> call, Response<FortuneWheelResponse> response) {
        if (response.isSuccessful()) {
            Timber.i(response.toString());
        }
    }

    @Override
    public void onFailure(Call<FortuneWheelResponse> call, Throwable t) {
    }
}
