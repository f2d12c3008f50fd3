/*
 * Describes a partner entry whose fields all stay strings, exactly as Gson reads them from JSON.
 * The object travels between Android components as a Parcelable. writeToParcel writes seven values
 * in a fixed order, and PartnerCreator reads them back in the same order with String casts.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Partner implements Parcelable {

    public static final Parcelable.Creator<Partner> CREATOR = new PartnerCreator();


    @SerializedName("id")
    @Expose
    String id;

    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("title")
    @Expose
    String title;

    @SerializedName("description")
    @Expose
    String description;

    @SerializedName("img")
    @Expose
    String img;

    @SerializedName("img_url")
    @Expose
    String imgUrl;

    @SerializedName("cost")
    @Expose
    String cost;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order of these seven writes is the contract with PartnerCreator. Adding, removing or
        // moving a field means changing both in the same way.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(img);
        dest.writeValue(imgUrl);
        dest.writeValue(cost);

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getCost(){
        return cost;
    }
}
