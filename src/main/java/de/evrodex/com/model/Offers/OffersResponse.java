package de.evrodex.com.model.Offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the offers call, read only by Gson. result is null when the key is absent.
 */
public class OffersResponse {

    @Expose
    @SerializedName("result")
    private OffersResult result;

    public OffersResult getResult() {
        return result;
    }
}
