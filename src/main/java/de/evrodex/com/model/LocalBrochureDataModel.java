/*
 * Carries a brochure record with its ids and expiry date, read from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel writes the three fields in a fixed
 * order and LocalBrochureDataModelCreator reads them back in that same order, so both must change
 * together.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocalBrochureDataModel implements Parcelable {

    @SerializedName("id")
    @Expose
    int id;

    @SerializedName("brochure_id")
    @Expose
    int brochureId;

    @SerializedName("expiry_date")
    @Expose
    String expiryDate;

    public static final Parcelable.Creator<LocalBrochureDataModel> CREATOR = new LocalBrochureDataModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each int to an Integer, and the creator casts it back to Integer when
        // reading.
        dest.writeValue(id);
        dest.writeValue(brochureId);
        dest.writeValue(expiryDate);
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBrochureId() {
        return brochureId;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setBrochureId(int brochureId) {
        this.brochureId = brochureId;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

}
