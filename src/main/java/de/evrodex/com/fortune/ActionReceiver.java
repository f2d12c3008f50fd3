package de.evrodex.com.fortune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.evrodex.com.R;

/**
 * Handles token refresh and GPS status broadcasts; actions are matched against string resources,
 * ignoring case.
 */
public final class ActionReceiver extends BroadcastReceiver {

    final de.evrodex.com.fortune.WheelOfFortuneFragment owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        // реагируем на обновление токена и изменение статуса GPS
        if (this.owner.getActivity() != null) {
            // Both actions are handled only while the fragment is attached to an activity.
            String action = intent.getAction();
            if (action.equalsIgnoreCase(this.owner.getString(R.string.action_refresh_token))) {
                this.owner.getWofViewModel().refreshResult();
            }

            // getAction() must not be null here, or equalsIgnoreCase throws NullPointerException.
            if (action.equalsIgnoreCase(this.owner.getString(R.string.action_gps_status_changed))) {
                this.owner.getWofViewModel().updatePermissionState();
            }
        }
    }

    ActionReceiver(de.evrodex.com.fortune.WheelOfFortuneFragment owner) {
        super();
        this.owner = owner;
    }
}
