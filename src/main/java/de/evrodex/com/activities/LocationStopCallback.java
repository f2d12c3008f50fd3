package de.evrodex.com.activities;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

/**
 * Result of removing location updates. Once they are removed, requestLocationUpdates may register
 * them again.
 */
final class LocationStopCallback implements ResultCallback<Status> {

    final HomeActivity activity;

    LocationStopCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Status status) {
        Timber.d("Remove location updates: %s", status.toString());
        activity.locationUpdatesRequested = !status.isSuccess();
    }
}
