/*
 * Shows or hides HomeTabsFragment's manual address field in response to location broadcasts. A
 * location event hides it. A permission-not-granted event shows it unless the manual_location
 * preference is true.
 */
package de.evrodex.com.fortune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import de.evrodex.com.R;
import de.evrodex.com.data.PreferenceHelper;

class LocationBroadcastReceiver extends BroadcastReceiver {


    final HomeTabsFragment fragment;

    LocationBroadcastReceiver(HomeTabsFragment homeTabsFragment) {
        this.fragment = homeTabsFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Action names are compared ignoring case; only this branch also checks that an activity
        // exists.
        if (fragment.getActivity() != null
                && intent.getAction().equalsIgnoreCase(fragment.getString(R.string.location_broadcast_action))) {
            fragment.manualAddressView.setVisibility(View.GONE);
        }
        if (intent.getAction().equalsIgnoreCase(fragment.getString(R.string.permission_not_granted_event_action))) {


            // Defaults to false, so when no manual location is saved the field is shown so the
            // user can enter one.
            Boolean manual_location = (Boolean) PreferenceHelper.getInstance().getValue(fragment.getString(R.string.manual_location), false);
            if (manual_location)
                fragment.manualAddressView.setVisibility(View.GONE);
            else
                fragment.manualAddressView.setVisibility(View.VISIBLE);
        }
    }
}
