/*
 * Turns a location fix into a new-brochure check. The longitude and latitude, in that argument
 * order, go to ApiHelper.checkNewBrochures together with the stored user id, brochure id, listener
 * and context.
 */
package de.evrodex.com.data;

import android.content.Context;
import android.location.Location;

import de.evrodex.com.listeners.GeoListener;

final class LocationCallback implements com.google.android.gms.tasks.OnSuccessListener<Location> {
    final String userId;
    final String brochureId;
    final GeoListener listener;
    final Context context;

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            ApiHelper.checkNewBrochures(location.getLongitude(), location.getLatitude(), this.userId, this.brochureId, "1", this.listener, this.context);
        } else {
            ApiHelper.checkNewBrochures(0d, 0d, this.userId, this.brochureId, "1", this.listener, this.context);
        }
    }

    LocationCallback(String userId, String brochureId, GeoListener listener, Context context) {
        this.userId = userId;
        this.brochureId = brochureId;
        this.listener = listener;
        this.context = context;
    }
}
