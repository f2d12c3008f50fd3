/*
 * Local broadcast receiver that updates a BrochuresFragment's progress and empty views on three
 * location events: GPS disabled, location permission not granted, and location available. Only the
 * last one starts loadBrochures. The actions are read from string resources, so the sender must
 * use the same resources.
 */
package de.evrodex.com.fortune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import de.evrodex.com.R;

class GpsStatusReceiver extends BroadcastReceiver {


    final BrochuresFragment fragment;

    GpsStatusReceiver(BrochuresFragment brochuresFragment) {
        fragment = brochuresFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts can arrive after detach; getString and the views need an activity, so the
        // event is dropped.
        if (fragment.getActivity() == null) {
            return;
        }

        // Calling equals on the resource string means a null action does not throw; such an intent
        // matches no branch.
        if (fragment.getString(R.string.gps_disabled_broadcast).equals(intent.getAction())) {

            fragment.progressView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.setText(fragment.getString(R.string.text_loading_brochures));
        } else if (fragment.getString(R.string.permission_not_granted_event_action).equals(intent.getAction())) {
            // The extra defaults to true when absent, so only an explicit false sets
            // permissionRequested.
            boolean action_can_request_again = intent.getBooleanExtra(fragment.getString(R.string.action_can_request_again), true);
            if (!action_can_request_again) {
                fragment.permissionRequested = true;
            }
            fragment.progressView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.setText(fragment.getString(R.string.text_location_permission));
        } else if (fragment.getString(R.string.location_broadcast_action).equals(intent.getAction())) {
            // Both the progress view and the loading text stay visible until loadBrochures reports
            // back.
            fragment.progressView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.setText(fragment.getString(R.string.text_loading_brochures));
            timber.log.Timber.d("Session open from Local Broadcast");
            fragment.loadBrochures();
        }
    }
}
