package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * this class holds a list of Partner objects
 * it is used to parse the json server response
 */

public class Partners implements Parcelable {
    /**
     * Gson fills the list from the key "partners". If the key is absent, getPartners returns null.
     */
    public static final Parcelable.Creator<Partners> CREATOR = new PartnersCreator();

    @SerializedName("partners")
    @Expose
    List<Partner> partners = null;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each element is written with its own writeToParcel, and PartnersCreator reads the list
        // back with Partner's class loader.
        dest.writeList(partners);
    }

    public List<Partner> getPartners() {
        return partners;
    }
}
