/*
 * Ends the request sent by ApiHelper.trackBrochureShowDuration: every reply is ignored and a
 * transport failure is logged at error level with its localized message.
 */
package de.evrodex.com.data;

import timber.log.Timber;

import de.evrodex.com.model.FortuneWheelResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class BrochureShowDurationCallback implements Callback<FortuneWheelResponse> {
    @Override
    public void onFailure(final Call<FortuneWheelResponse> call, final Throwable t) {
        Timber.e(t.getLocalizedMessage());
    }

    @Override
    public void onResponse(final Call<FortuneWheelResponse> call, final Response<FortuneWheelResponse> response) {
    }
}
