/*
 * Dialog button handler that asks for fine location permission through a BrochuresFragment's
 * activity with request code 99, so the activity receives the result.
 */
package de.evrodex.com.fortune;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class LocationRequestClickListener implements DialogInterface.OnClickListener {
    final BrochuresFragment fragment;

    LocationRequestClickListener(BrochuresFragment brochuresFragment) {
        fragment = brochuresFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 99);
    }
}
