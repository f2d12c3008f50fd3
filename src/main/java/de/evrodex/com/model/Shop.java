/*
 * Describes one shop as parsed from JSON by Gson, with text fields for names, images, points and
 * promo data, plus a favorite marker and an earned flag. Instances travel between Android
 * components as Parcelables. writeToParcel writes fourteen values in a fixed order, and
 * ShopCreator reads them back in exactly that order with matching casts. The link and fav fields
 * also have setters, so they can change after parsing.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Shop implements Parcelable {

    public static final Parcelable.Creator<Shop> CREATOR = new ShopCreator();

    @SerializedName("id")
    @Expose
    String id;

    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("desc")
    @Expose
    String desc;

    @SerializedName("img")
    @Expose
    String img;

    @SerializedName("img_url")
    @Expose
    String imgUrl;

    @SerializedName("pts")
    @Expose
    String pts;

    @SerializedName("pts_fixed")
    @Expose
    String ptsFixed;

    @SerializedName("pts_remarks")
    @Expose
    String ptsRemarks;

    @SerializedName("hrts")
    @Expose
    String hrts;

    /*
    * link has to be stored in shop
    * link contains the promo url
     */
    @SerializedName("link")
    @Expose
    String link;

    @SerializedName("shoppromo_slot_id")
    @Expose
    String shoppromoSlotId;

    @SerializedName("shoppromo_coin_seconds")
    @Expose
    String shoppromoCoinSeconds;

    /**
     * Stays false when the JSON has no such key, because a primitive boolean cannot be null.
     */
    @SerializedName("kick_already_earned")
    @Expose
    boolean kickAlreadyEarned;

    /*
    * favorite entry
     */
    @SerializedName("fav")
    @Expose
    int fav = 0;

    public String getShoppromoSlotId() {
        return shoppromoSlotId;
    }

    public boolean isKickAlreadyEarned() {
        return kickAlreadyEarned;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order is not the field declaration order: fav follows link and comes before the two
        // promo strings. ShopCreator mirrors it, so a new field must be added at the same position
        // in both.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(desc);
        dest.writeValue(img);
        dest.writeValue(imgUrl);
        dest.writeValue(pts);
        dest.writeValue(ptsFixed);
        dest.writeValue(ptsRemarks);
        dest.writeValue(hrts);
        dest.writeValue(link);
        // The int fav is boxed to an Integer here and cast back to Integer by ShopCreator.
        dest.writeValue(fav);
        dest.writeValue(shoppromoSlotId);
        dest.writeValue(shoppromoCoinSeconds);
        dest.writeValue(kickAlreadyEarned);


    }

    public int getFav() {
        return fav;
    }

    public String getHrts() {
        return hrts;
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

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPts() {
        return pts;
    }

    public String getPtsFixed() {
        return ptsFixed;
    }

    public String getPtsRemarks() {
        return ptsRemarks;
    }

    public String getShoppromoCoinSeconds() {
        return shoppromoCoinSeconds;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Replaces the promo URL parsed from JSON. The new value is the one that writeToParcel then
     * sends.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
