/*
 * Delivers the offer list from an OffersResponse to an OffersListener and then signals completion
 * through a separate OfferListener. A network failure reports a generic localized error and does
 * not signal completion. An HTTP error status calls neither listener.
 */
package de.evrodex.com.data;

import android.content.Context;

import de.evrodex.com.R;
import de.evrodex.com.database.orm.ImpressionOrm;
import de.evrodex.com.listeners.OfferListener;
import de.evrodex.com.listeners.OffersListener;
import de.evrodex.com.model.Offers.OffersResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class OffersCallback implements Callback<OffersResponse> {
    final OffersListener callback;
    final Context context;
    final OfferListener completionListener;

    @Override
    public void onFailure(Call<OffersResponse> call, Throwable t) {
        this.callback.onError(this.context.getString(R.string.something_wrong));
    }

    OffersCallback(OffersListener callback, Context context, OfferListener completionListener) {
        this.callback = callback;
        this.context = context;
        this.completionListener = completionListener;
    }

    @Override
    public void onResponse(Call<OffersResponse> call, Response<OffersResponse> response) {
        if (response.isSuccessful()) {
            OffersResponse successBody = response.body();
            if (successBody == null || successBody.getResult() == null) {
                // A missing body or a missing result yields an empty list rather than no call.
                this.callback.onOffersLoaded(new ArrayList());
            } else if (ImpressionOrm.clearImpressions(this.context)) {
                this.callback.onOffersLoaded(successBody.getResult().getOffers());
            }
            this.completionListener.onLoadFinished();
        }
    }
}
