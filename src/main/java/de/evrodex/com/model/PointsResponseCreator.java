/*
 * Rebuilds a PointsResponse from a Parcel for its CREATOR. The list field already starts as an
 * empty ArrayList, so readList fills it directly without a new list being created first.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PointsResponseCreator implements Parcelable.Creator<PointsResponse> {
    @Override
    public PointsResponse createFromParcel(Parcel in) {
        PointsResponse instance = new PointsResponse();
        in.readList(instance.pointbalances, (de.evrodex.com.model.Pointbalance.class.getClassLoader()));

        return instance;
    }

    @Override
    public PointsResponse[] newArray(int size) {
        return new PointsResponse[size];
    }
}
