/*
 * Ends the request sent by ApiHelper.trackBrochureShow: every reply is ignored and a transport
 * failure is logged at info level with its localized message.
 */
package de.evrodex.com.data;

import timber.log.Timber;

import de.evrodex.com.model.FortuneWheelResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class BrochureShowCallback implements Callback<FortuneWheelResponse> {
    @Override
    public void onFailure(final Call<FortuneWheelResponse> call, final Throwable t) {
        Timber.i(t.getLocalizedMessage());
    }

    @Override
    public void onResponse(final Call<FortuneWheelResponse> call, final Response<FortuneWheelResponse> response) {
    }
}
