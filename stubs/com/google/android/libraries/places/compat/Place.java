// Stand-in for Place of the places-compat library (com.google.android.libraries.places:places-compat),
// which no registry serves: a place the user picked, with its id and its coordinates.
package com.google.android.libraries.places.compat;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    String getId();

    LatLng getLatLng();
}
