/*
 * Describes one image by URL, id, width, height and type, filled from JSON. It is parcelled in
 * that field order for ImageCreator to read back, and each Page holds one Image.
 */
package de.evrodex.com.model.Brochures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Image implements Parcelable {

    @Expose
    @SerializedName("url")
    String url;
    @Expose
    @SerializedName("id")
    Integer id;
    @Expose
    @SerializedName("width")
    Integer width;
    @Expose
    @SerializedName("height")
    Integer height;
    @Expose
    @SerializedName("type")
    String type;

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    /**
     * Width and height are boxed Integers written with writeValue, so a missing dimension stays
     * null after the round trip instead of becoming 0. Callers of getWidth and getHeight must
     * check for null before unboxing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
        dest.writeValue(id);
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeValue(type);
    }

    public String getType() {
        return type;
    }

    public Integer getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when Page reads back its nested Image.
     */
    public static final Creator<Image> CREATOR = new ImageCreator();

    public Integer getId() {
        return id;
    }
}
