/*
 * Callbacks for choosing an offer, for the end of loading, and for a refresh.
 */
package de.evrodex.com.listeners;

import de.evrodex.com.model.Offers.Offer;

public interface OfferListener {

    void onOfferSelected(Offer offer);
    void onLoadFinished();
    void onRefresh();
}
