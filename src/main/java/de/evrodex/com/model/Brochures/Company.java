/*
 * Carries a company's resource, href and id from JSON and parcels them in that order, which
 * CompanyCreator reads back.
 */
package de.evrodex.com.model.Brochures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Company implements Parcelable {

    @Expose
    @SerializedName("resource")
    String resource;
    @Expose
    @SerializedName("href")
    String href;
    @Expose
    @SerializedName("id")
    Integer id;

    /**
     * writeValue records a type tag along with each value, so a null string or id is stored and
     * later read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(resource);
        dest.writeValue(href);
        dest.writeValue(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Company> CREATOR = new CompanyCreator();
}
