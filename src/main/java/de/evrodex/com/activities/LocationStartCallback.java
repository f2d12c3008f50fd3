package de.evrodex.com.activities;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

/**
 * Result of requesting location updates. Once they run, locationUpdatesRequested keeps
 * requestLocationUpdates from registering them a second time.
 */
final class LocationStartCallback implements ResultCallback<Status> {

    final HomeActivity activity;

    LocationStartCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Status status) {
        Timber.d("Request location updates: %s", status.toString());
        activity.locationUpdatesRequested = status.isSuccess();
    }
}
