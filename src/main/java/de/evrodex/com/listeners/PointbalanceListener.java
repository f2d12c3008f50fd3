/*
 * Start and result callbacks for a request that yields a point balance.
 */
package de.evrodex.com.listeners;

import de.evrodex.com.model.Pointbalance;

public interface PointbalanceListener {

    void onStart();
    void onPointbalanceLoaded(Pointbalance pointbalance);

}
