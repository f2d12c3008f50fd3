/*
 * Rebuilds a LocalBrochureDataModel from a Parcel and serves as that class's CREATOR.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LocalBrochureDataModelCreator implements Parcelable.Creator<LocalBrochureDataModel> {
    @Override
    public LocalBrochureDataModel createFromParcel(Parcel in) {
        LocalBrochureDataModel instance = new LocalBrochureDataModel();
        // The reads must follow writeToParcel's order: id, then brochureId, then expiryDate. The
        // Integer casts unbox into the int fields.
        instance.id = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.brochureId = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.expiryDate = (String) in.readValue((String.class.getClassLoader()));

        return instance;
    }

    @Override
    public LocalBrochureDataModel[] newArray(int size) {
        return new LocalBrochureDataModel[size];
    }
}
