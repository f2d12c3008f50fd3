/*
 * Refreshes the fortune wheel screen on each change of the observed permission state, reading the
 * current state from PreferenceStore instead of the Boolean it receives. With location permission
 * granted and GPS on, it hides the permission panel and loads the default prizes. Otherwise it
 * shows the panel with text and a button label for whichever is missing, and loads the alternate
 * prizes. In every case it then gives the view model's prize list to the lucky wheel.
 */
package de.evrodex.com.fortune;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import de.evrodex.com.R;
import de.evrodex.com.ViewIds;
import de.evrodex.com.data.PreferenceStore;

import rubikstudio.library.LuckyWheelView;

final class  PermissionStateObserver implements Observer<Boolean>  {
     final   WheelOfFortuneFragment owner;



    PermissionStateObserver(final WheelOfFortuneFragment wheelOfFortuneFragment) {
        owner = wheelOfFortuneFragment;
    }

    @Override
    public final void onChanged(Boolean value) {

    // location permission granted and GPS on: hide the permission prompt
        if (PreferenceStore.isDeviceLocationEnabled() && PreferenceStore.isGpsOn()
)         {
            View permissionLayout = owner.findCachedView(ViewIds.permission_layout);
            permissionLayout.setVisibility(View.GONE);
            // Loaded before the wheel update at the end, which reads getPrizes from the same view
            // model.
            owner.getWofViewModel().loadDefaultPrizes();
    }
    else {
        View permissionLayout = owner.findCachedView(ViewIds.permission_layout);
        permissionLayout.setVisibility(View.VISIBLE);
        // location permission missing
        if (!PreferenceStore.isDeviceLocationEnabled()) {
            // Show text for location permission
            TextView   permission_text = permissionLayout.findViewById(ViewIds.permission_text);
            // Reached when location permission is missing, whatever the GPS state.
            permission_text.setText(owner.getString(R.string.txt_permission_location_fortune_wheel));
            // show text button to grant permission
            Button ask_permission = permissionLayout.findViewById(ViewIds.ask_permission);
            ask_permission.setText(owner.getString(R.string.txt_grant_access_btn));
        } else {
            // Show text for gps permission
            TextView   permission_text = permissionLayout.findViewById(ViewIds.permission_text);
            // Reached when permission is granted but GPS is off, so the texts ask for GPS instead.
            permission_text.setText(owner.getString(R.string.txt_permission_gps_fortune_wheel));
            // show text button to grant permission
            Button ask_permission = permissionLayout.findViewById(ViewIds.ask_permission);
            ask_permission.setText(owner.getString(R.string.txt_grant_gps_access_btn));
        }
        // Both missing-permission cases use the alternate prizes.
        owner.getWofViewModel().loadAlternatePrizes();
        }

    ((LuckyWheelView)(owner.findCachedView(ViewIds.luckyWheel))).setData(
            (owner.getWofViewModel().getPrizes()));

    }}
