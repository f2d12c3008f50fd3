/*
 * Wraps the list of Shop objects from a JSON reply so it can be parsed by Gson and passed as a
 * Parcelable. ShopsCreator reads the list back.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Shops implements Parcelable{

    public static final Parcelable.Creator<Shops> CREATOR = new ShopsCreator();

    @SerializedName("shops")
    @Expose
    List<Shop> shops = null;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeList(shops);
    }

    /**
     * Returns null when the JSON had no shops key and the object was not rebuilt from a parcel.
     */
    public List<Shop> getShops() {
        return shops;
    }
}
