/*
 * Rebuilds a Pointbalance from a Parcel for Pointbalance.CREATOR by reading back the single
 * balance string that writeToParcel wrote.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PointbalanceCreator implements Parcelable.Creator<Pointbalance> {
    @Override
    public Pointbalance createFromParcel(Parcel in) {
        Pointbalance instance = new Pointbalance();
        instance.balance = (String) in.readValue((String.class.getClassLoader()));

        return instance;
    }

    @Override
    public Pointbalance[] newArray(int size) {
        return new Pointbalance[size];
    }
}
