/*
 * Start and result callbacks for a request that yields partners.
 */
package de.evrodex.com.listeners;

import de.evrodex.com.model.Partner;

import java.util.List;

public interface PartnersListener {

    void onStart();
    void onPartnersLoaded(List<Partner> partners);

}
