/*
 * Represents one numbered brochure page with its image. It is filled from JSON and parcelled as
 * number, then image, for PageCreator to read.
 */
package de.evrodex.com.model.Brochures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Page implements Parcelable {

    @Expose
    @SerializedName("number")
    Integer number;
    @Expose
    @SerializedName("image")
    Image image;

    /**
     * writeValue calls Image.writeToParcel for the nested image; a null image is stored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(number);
        dest.writeValue(image);
    }

    public Image getImage() {
        return image;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<Page> CREATOR = new PageCreator();
}
