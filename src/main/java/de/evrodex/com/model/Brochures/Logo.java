/*
 * Holds a brochure logo's URL, id, size and type from JSON and parcels them in declaration order,
 * the layout LogoCreator reads back. It has the same fields and parcel layout as Image but is a
 * separate type with its own creator.
 */
package de.evrodex.com.model.Brochures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Logo implements Parcelable {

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

    public Integer getId() {
        return id;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public String getType() {
        return type;
    }

    /**
     * When a Logo is nested in BrochuresData, BrochuresData's writeValue calls this method, and
     * the creator reads the Logo back using Logo's class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
        dest.writeValue(id);
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeValue(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Logo> CREATOR = new LogoCreator();

}
