/*
 * Holds one brochure record filled from JSON, where each @SerializedName gives the key for its
 * field, and lets it pass between Android components as a Parcelable. writeToParcel lays the
 * seventeen fields into a Parcel, and BrochuresDataCreator reads them back in the same sequence,
 * so the two methods together define one format. The nested Company, Logo and PageResult objects
 * are written and rebuilt by their own writeToParcel methods and creators.
 */
package de.evrodex.com.model.Brochures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BrochuresData implements Parcelable {

    @Expose
    @SerializedName("resource")
    String resource;
    @Expose
    @SerializedName("href")
    String href;
    @Expose
    @SerializedName("id")
    Integer id;
    @Expose
    @SerializedName("company")
    Company company;
    /**
     * The three list fields start as empty lists rather than null. The creator relies on this,
     * because readList adds elements into a list that already exists.
     */
    @Expose
    @SerializedName("trackingBugs")
    List<String> trackingBugs = new ArrayList<String>();
    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("keywords")
    List<String> keywords = new ArrayList<String>();
    @Expose
    @SerializedName("hypernyms")
    List<String> hypernyms = new ArrayList<String>();
    @Expose
    @SerializedName("number")
    String number;
    @Expose
    @SerializedName("validFrom")
    String validFrom;
    @Expose
    @SerializedName("validTo")
    String validTo;
    @Expose
    @SerializedName("logo")
    Logo logo;
    @Expose
    @SerializedName("variety")
    String variety;
    @Expose
    @SerializedName("coin_pg")
    String coinPg;
    @Expose
    @SerializedName("kick_already_earned")
    boolean kickAlreadyEarned;
    @Expose
    @SerializedName("brochure_already_seen")
    boolean brochureAlreadySeen;
    @Expose
    @SerializedName("pageResult")
    PageResult pageResult;

    public List<String> getTrackingBugs() {
        return trackingBugs;
    }

    public PageResult getPageResult() {
        return pageResult;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getValidTo() {
        return validTo;
    }

    public Logo getLogo() {
        return logo;
    }

    public String getCoinPg() {
        return coinPg;
    }

    public boolean isKickAlreadyEarned() {
        return kickAlreadyEarned;
    }

    public boolean isBrochureAlreadySeen() {
        return brochureAlreadySeen;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match BrochuresDataCreator.createFromParcel
        dest.writeValue(resource);
        dest.writeValue(href);
        dest.writeValue(id);
        dest.writeValue(company);
        // writeList stores the element count and then each element, so an empty list comes back
        // empty.
        dest.writeList(trackingBugs);
        dest.writeValue(title);
        dest.writeList(keywords);
        dest.writeList(hypernyms);
        dest.writeValue(number);
        dest.writeValue(validFrom);
        dest.writeValue(validTo);
        dest.writeValue(logo);
        dest.writeValue(variety);
        dest.writeValue(coinPg);
        // brochureAlreadySeen is written before kickAlreadyEarned, the reverse of their
        // declaration order. The creator reads them in this same order, so moving either line on
        // its own would swap the two flags.
        dest.writeValue(brochureAlreadySeen);
        dest.writeValue(kickAlreadyEarned);
        dest.writeValue(pageResult);

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android finds this static field by name when it rebuilds a BrochuresData from a Parcel.
     */
    public static final Creator<BrochuresData> CREATOR = new BrochuresDataCreator();

}
