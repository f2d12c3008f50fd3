/*
 * Rebuilds a Tracking from a Parcel for Tracking.CREATOR, reading values in the order
 * Tracking.writeToParcel wrote them.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TrackingCreator implements Parcelable.Creator<Tracking> {
    @Override
    public Tracking createFromParcel(Parcel in) {
        Tracking instance = new Tracking();
        // The Integer casts unbox into the int fields. Swapping these two reads would mix up id
        // and brochureId without any error.
        instance.id = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.brochureId = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.addedOn = (String) in.readValue((String.class.getClassLoader()));

        return instance;
    }

    @Override
    public Tracking[] newArray(int size) {
        return new Tracking[size];
    }
}
