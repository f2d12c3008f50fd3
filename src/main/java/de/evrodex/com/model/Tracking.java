/*
 * Records a brochure tracking entry with two ids and the time it was added as text, parsed by Gson
 * and passed as a Parcelable. writeToParcel and TrackingCreator share the order id, brochureId,
 * addedOn, so both must change together.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tracking implements Parcelable {

    public static final Parcelable.Creator<Tracking> CREATOR = new TrackingCreator();

    @SerializedName("id")
    @Expose
    int id;

    @SerializedName("brochure_id")
    @Expose
    int brochureId;

    @SerializedName("added_on")
    @Expose
    String addedOn;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each int to an Integer, and the creator casts it back when reading.
        dest.writeValue(id);
        dest.writeValue(brochureId);
        dest.writeValue(addedOn);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBrochureId(int brochureId) {
        this.brochureId = brochureId;
    }

    public int getBrochureId() {
        return brochureId;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }




}
