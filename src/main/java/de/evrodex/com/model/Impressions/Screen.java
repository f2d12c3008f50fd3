package de.evrodex.com.model.Impressions;

/**
 * Screen size and density sent with a new user session. The density in dpi is what the session
 * call sends as the screen's scale.
 */
public class Screen {

    private Integer width;
    private Integer height;
    private Integer scale;

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getScale() {
        return scale;
    }

    public void setDensityDpi(Integer densityDpi) {
        this.scale = densityDpi;
    }
}
