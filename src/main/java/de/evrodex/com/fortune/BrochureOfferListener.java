/*
 * Handles offer events from a BrochuresFragment's list. Selecting an offer records an impression
 * locally; only if that save succeeds is the impression reported through ApiHelper. Finishing and
 * refreshing the feed send AppsFlyer events, and the first-load event is sent at most once,
 * guarded by a flag kept through AppUtils.
 */
package de.evrodex.com.fortune;

import com.appsflyer.AppsFlyerLib;

import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.AppUtils;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.database.orm.ImpressionOrm;
import de.evrodex.com.listeners.OfferListener;
import de.evrodex.com.model.Offers.Offer;
import de.evrodex.com.model.Tracking;

import java.util.Date;

class BrochureOfferListener implements OfferListener {

    final BrochuresFragment fragment;

    BrochureOfferListener(BrochuresFragment brochuresFragment) {
        fragment = brochuresFragment;
    }

    @Override
    public void onOfferSelected(Offer offer) {

        Tracking tracking = new Tracking();
        tracking.setBrochureId(offer.getId().intValue());
        // The timestamp is stored as text holding the current time in epoch milliseconds.
        tracking.setAddedOn("" + new Date().getTime());
        boolean offerImpressionSaved = ImpressionOrm.saveImpression(fragment.getActivity().getApplicationContext(), tracking);
        // The server only hears about impressions that were saved locally; a failed save sends
        // nothing.
        if (offerImpressionSaved) {
            // The last argument depends on the fragment: 1 when it has no search query, 2 when
            // searchQuery is set.
            if (fragment.searchQuery == null) {
                ApiHelper.trackImpression(fragment.getActivity().getApplicationContext(), PreferenceStore.getDeviceUserId(), offer.getId(), Integer.valueOf(1));
            } else {
                ApiHelper.trackImpression(fragment.getActivity().getApplicationContext(), PreferenceStore.getDeviceUserId(), offer.getId(), Integer.valueOf(2));
            }
        }
    }

    @Override
    public void onLoadFinished() {
        // While the flag is unset, the first finished load sends brochure_feed_gps or
        // brochure_feed_manual, chosen by the device location setting; setting the flag afterwards
        // stops any repeat.
        if (!AppUtils.isBrochureFeedEventSent(fragment.context)) {
            AppsFlyerLib instance = AppsFlyerLib.getInstance();
            if (PreferenceStore.isDeviceLocationEnabled()) {
                instance.trackEvent(fragment.getActivity().getApplicationContext(), "brochure_feed_gps", null);
            } else {
                instance.trackEvent(fragment.getActivity().getApplicationContext(), "brochure_feed_manual", null);
            }
            AppUtils.setBrochureFeedEventSent(fragment.context, true);
        }
    }

    @Override
    public void onRefresh() {
        // Every refresh sends brochure_click with no extra values.
        AppsFlyerLib.getInstance().trackEvent(fragment.getActivity().getApplicationContext(), "brochure_click", null);
    }
}
