package de.evrodex.com.data;

import android.content.Context;
import android.location.Location;

import de.evrodex.com.listeners.GeoListener;

final class LocationCallback implements com.google.android.gms.tasks.OnSuccessListener<Location> {
    final String brochureId;
    final String transactionId;
    final GeoListener listener;
    final Context context;

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            // Longitude is passed before latitude.
            ApiHelper.checkNewBrochures(Double.valueOf(location.getLongitude()), Double.valueOf(location.getLatitude()), this.brochureId, this.transactionId, "1", this.listener, this.context);
        } else {
            // Without a location, 0.0 and 0.0 are sent instead, so the brochure check still runs.
            ApiHelper.checkNewBrochures(Double.valueOf(0.0d), Double.valueOf(0.0d), this.brochureId, this.transactionId, "1", this.listener, this.context);
        }
    }

    LocationCallback(String brochureId, String transactionId, GeoListener listener, Context context) {
        this.brochureId = brochureId;
        this.transactionId = transactionId;
        this.listener = listener;
        this.context = context;
    }
}
