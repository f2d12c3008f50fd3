/*
 * Writes the loaded balance into HomeActivity's kicksNum counter and ignores the start notice.
 */
package de.evrodex.com.activities;

import de.evrodex.com.listeners.PointbalanceListener;
import de.evrodex.com.model.Pointbalance;

/**
 * Shows the loaded balance in the kicks counter.
 */
final class PointbalanceCallback implements PointbalanceListener {

    final HomeActivity activity;

    PointbalanceCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPointbalanceLoaded(Pointbalance pointbalance) {
        activity.kicksNum.setText(pointbalance.getBalance());
    }

    /**
     * Nothing is shown while loading, so the old counter value stays until the new one arrives.
     */
    @Override
    public void onStart() {
        // Do nothing
    }
}
