package de.evrodex.com.model.Offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of an offer. Only its image is read.
 */
public class Page {

    @Expose
    @SerializedName("image")
    private Image image;

    public Image getImage() {
        return image;
    }
}
