package de.evrodex.com.model.Offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The pages of an offer and their total, under the JSON keys of Brochures.PageResult.
 */
public class PageResult {

    @Expose
    @SerializedName("pages")
    private List<Page> pages;
    @Expose
    @SerializedName("total")
    private Integer total;

    public List<Page> getPages() {
        return pages;
    }

    /**
     * Unboxes total, so a reply without it throws NullPointerException here.
     */
    public int getTotalPages() {
        return total;
    }
}
