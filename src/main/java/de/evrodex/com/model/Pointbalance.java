package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * this class holds a pointbalance java object
 * it is used to parse the json server response
 */
public class Pointbalance implements Parcelable {

    public static final Parcelable.Creator<Pointbalance> CREATOR = new PointbalanceCreator();


    /**
     * The balance is held as the text received, not as a number, and nothing in this class parses
     * it.
     */
    @SerializedName("balance")
    @Expose
    String balance;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field parceled, so PointbalanceCreator reads back exactly one value.
        dest.writeValue(balance);
    }

    public String getBalance() {
        return balance;
    }
}
