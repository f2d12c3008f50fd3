/*
 * Holds a list of pages and a total count from JSON. writeToParcel writes the list and then the
 * total, and PageResultCreator reads them back in that order.
 */
package de.evrodex.com.model.Brochures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageResult implements Parcelable {

    /**
     * Starts as null, unlike the lists in BrochuresData, so the creator has to make a list before
     * reading into it.
     */
    @Expose
    @SerializedName("pages")
    List<Page> pages = null;
    @Expose
    @SerializedName("total")
    Integer total;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(pages);
        dest.writeValue(total);
    }

    public List<Page> getPages() {
        return pages;
    }

    /**
     * Unboxes total into an int, so it needs a non-null total, such as one present in the JSON.
     */
    public int getTotalPages() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PageResult> CREATOR = new PageResultCreator();

}
