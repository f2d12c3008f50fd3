/*
 * Reacts to the system broadcast that location providers changed. It checks whether the GPS
 * provider is enabled, stores that flag through PreferenceStore, and then re-sends it as an in-app
 * broadcast through LocalBroadcastManager. The action name of that broadcast comes from a string
 * resource read through the held HomeActivity.
 */
package de.evrodex.com.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.evrodex.com.R;
import de.evrodex.com.data.PreferenceStore;

class GpsStatusReceiver extends BroadcastReceiver {

    final HomeActivity homeActivity;

    GpsStatusReceiver(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, so nothing is stored or broadcast for it.
        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            final boolean isGpsOn = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isGpsOn) {
                PreferenceStore.setGpsOn(true);
            } else {
                PreferenceStore.setGpsOn(false);
            }
            //Notify gps status listeners
            Intent gpsStatusIntent = new Intent(homeActivity.getString(R.string.action_gps_status_changed));
            // Listeners read the new state from the boolean extra GPS_STATUS, which is true when
            // GPS is enabled.
            gpsStatusIntent.putExtra("GPS_STATUS", isGpsOn);
            LocalBroadcastManager.getInstance(context).sendBroadcast(gpsStatusIntent);
        }
    }
}
