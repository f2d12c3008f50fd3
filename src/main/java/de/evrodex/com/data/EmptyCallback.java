/*
 * Discards every reply and failure; ApiHelper.trackClick uses it, so click tracking never reports
 * back.
 */
package de.evrodex.com.data;

import de.evrodex.com.model.FortuneWheelResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class EmptyCallback implements Callback<FortuneWheelResponse> {
    @Override
    public void onResponse(Call<FortuneWheelResponse> call, Response<FortuneWheelResponse> response) {

    }

    @Override
    public void onFailure(Call<FortuneWheelResponse> call, Throwable t) {

    }
}
