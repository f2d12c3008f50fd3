/*
 * Receives a loaded offer list, or an error text when loading fails.
 */
package de.evrodex.com.listeners;

import de.evrodex.com.model.Offers.Offer;

import java.util.List;

public interface OffersListener {

    void onOffersLoaded(List<Offer> offers);
    void onError(String error);
}
