// Stand-in for PlaceAutocomplete of the places-compat library (com.google.android.libraries.places:places-compat),
// which no registry serves: builds the Intent that opens the stand-in PlacePickerActivity (the user enters
// latitude, longitude and an optional name) and reads the place or the status from that activity's result.
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.compat.Place;

public class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_OVERLAY = 2;
    /** Result code of the picker when it ends with an error; getStatus tells which. */
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    static final String EXTRA_PLACE_ID = "places_compat.place_id";
    static final String EXTRA_LATITUDE = "places_compat.latitude";
    static final String EXTRA_LONGITUDE = "places_compat.longitude";
    static final String EXTRA_STATUS = "places_compat.status";

    private PlaceAutocomplete() {
    }

    /** The place in a picker result, or null if the result holds none (e.g. it was cancelled). */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_LATITUDE) || !intent.hasExtra(EXTRA_LONGITUDE)) {
            return null;
        }
        return new PickedPlace(intent.getStringExtra(EXTRA_PLACE_ID),
                new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0d), intent.getDoubleExtra(EXTRA_LONGITUDE, 0d)));
    }

    /** The status in a picker result; a result without one reports an internal error. */
    public static Status getStatus(Context context, Intent intent) {
        Status status = intent == null ? null : (Status) intent.getParcelableExtra(EXTRA_STATUS);
        return status != null ? status : new Status(CommonStatusCodes.INTERNAL_ERROR);
    }

    public static class IntentBuilder {
        /** MODE_FULLSCREEN or MODE_OVERLAY; the stand-in picker looks the same in both. */
        public IntentBuilder(int mode) {
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }

    private static final class PickedPlace implements Place {
        private final String id;
        private final LatLng latLng;

        PickedPlace(String id, LatLng latLng) {
            this.id = id;
            this.latLng = latLng;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public LatLng getLatLng() {
            return latLng;
        }
    }
}
