package de.evrodex.com.model.Offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "result" object of an offers reply. Gson fills the list as an ArrayList.
 */
public class OffersResult {

    @Expose
    @SerializedName("offers")
    private List<Offer> offers;

    public List<Offer> getOffers() {
        return offers;
    }
}
