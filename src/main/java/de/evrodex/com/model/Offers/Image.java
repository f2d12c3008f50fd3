package de.evrodex.com.model.Offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page picture of an offer, with the fields of Brochures.Image. url is the image host only.
 */
public class Image {

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("width")
    private Integer width;
    @Expose
    @SerializedName("height")
    private Integer height;
    @Expose
    @SerializedName("type")
    private String type;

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
}
