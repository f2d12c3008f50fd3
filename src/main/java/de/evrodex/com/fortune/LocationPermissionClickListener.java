/*
 * Dialog button handler for the rationale dialog that TabPageChangeListener opens. It requests
 * fine location permission through that listener's fragment's activity, using request code 99.
 */
package de.evrodex.com.fortune;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class LocationPermissionClickListener implements DialogInterface.OnClickListener {

    final TabPageChangeListener owner;

    LocationPermissionClickListener(TabPageChangeListener tabPageChangeListener) {
        this.owner = tabPageChangeListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions(owner.fragment.getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 99);
    }
}
