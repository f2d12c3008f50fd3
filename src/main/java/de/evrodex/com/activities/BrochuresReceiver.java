/*
 * Receives a broadcast and shows the network error text in a long snackbar over the brochure
 * pager. The intent is not read, so every delivered broadcast shows the same message.
 */
package de.evrodex.com.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.snackbar.Snackbar;

import de.evrodex.com.R;

/**
 * Tells the reader that the network is not available.
 */
final class BrochuresReceiver extends BroadcastReceiver {

    final BrochuresDetailActivity activity;

    BrochuresReceiver(BrochuresDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // activity.viewPager must already be set when a broadcast arrives, because the snackbar is
        // anchored to it.
        Snackbar.make(activity.viewPager, activity.getString(R.string.network_connection_error), Snackbar.LENGTH_LONG).show();
    }
}
