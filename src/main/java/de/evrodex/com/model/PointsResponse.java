package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * this class holds a list of Pointbalance objects
 * it is used to parse the json server response
 */
public class PointsResponse implements Parcelable {

    public static final Parcelable.Creator<PointsResponse> CREATOR = new PointsResponseCreator();

    /**
     * Starting with an empty list keeps getPointbalances non-null when the key is absent, and lets
     * PointsResponseCreator fill the list in place. An explicit JSON null still replaces it.
     */
    @SerializedName("pointbalance")
    @Expose
    List<Pointbalance> pointbalances = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeList(pointbalances);
    }

    public List<Pointbalance> getPointbalances() {
        return pointbalances;
    }
}
