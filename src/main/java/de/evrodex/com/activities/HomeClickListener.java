package de.evrodex.com.activities;

import android.view.View;

/**
 * A tap on the kicks counter opens the balance screen.
 */
final class HomeClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMyBalance();
    }
}
