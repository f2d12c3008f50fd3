package de.evrodex.com.model.Offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One brochure in the offers list, read only by Gson. It carries the fields of
 * Brochures.BrochuresData that the list shows.
 */
public class Offer {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("validTo")
    private String validTo;
    @Expose
    @SerializedName("logo")
    private Logo logo;
    @Expose
    @SerializedName("coin_pg")
    private String coinPg;
    @Expose
    @SerializedName("kick_already_earned")
    private boolean kickAlreadyEarned;
    @Expose
    @SerializedName("brochure_already_seen")
    private boolean brochureAlreadySeen;
    @Expose
    @SerializedName("pageResult")
    private PageResult pageResult;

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

    public PageResult getPageResult() {
        return pageResult;
    }
}
