/*
 * Rebuilds a Partner from a Parcel for Partner.CREATOR, reading each value in the order
 * Partner.writeToParcel wrote it.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PartnerCreator implements Parcelable.Creator<Partner> {
    @Override
    public Partner createFromParcel(Parcel in) {
        Partner instance = new Partner();
        // Each readValue returns the next written value, and a field written as null comes back
        // null. Reading out of order would silently put strings into the wrong fields.
        instance.id = (String) in.readValue((String.class.getClassLoader()));
        instance.name = (String) in.readValue((String.class.getClassLoader()));
        instance.title = (String) in.readValue((String.class.getClassLoader()));
        instance.description = (String) in.readValue((String.class.getClassLoader()));
        instance.img = (String) in.readValue((String.class.getClassLoader()));
        instance.imgUrl = (String) in.readValue((String.class.getClassLoader()));
        instance.cost = (String) in.readValue((String.class.getClassLoader()));

        return instance;
    }

    @Override
    public Partner[] newArray(int size) {
        return new Partner[size];
    }
}
