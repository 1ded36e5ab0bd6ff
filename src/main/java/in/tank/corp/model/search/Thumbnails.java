/*
 * Groups the five thumbnail sizes of a result, each held in its own type. Gson fills each one from
 * the JSON key with the same name, and any size the reply lacks stays null, so callers must check
 * each getter before use.
 */
package in.tank.corp.model.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Thumbnails implements Serializable {

    /**
     * The JSON key is a Java keyword, so the field has a different name and this annotation maps
     * it back to the key.
     */
    @SerializedName("default")
    private Default defaultUrl;
    private High high;
    private Maxres maxres;
    private Medium medium;
    private Standard standard;

    public Default getDefaultUrl() {
        return defaultUrl;
    }

    public High getHigh() {
        return high;
    }

    public Maxres getMaxres() {
        return maxres;
    }

    public Medium getMedium() {
        return medium;
    }

    public Standard getStandard() {
        return standard;
    }

    public void setDefaultUrl(Default defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setHigh(High high) {
        this.high = high;
    }

    public void setMaxres(Maxres maxres) {
        this.maxres = maxres;
    }

    public void setMedium(Medium medium) {
        this.medium = medium;
    }

    public void setStandard(Standard standard) {
        this.standard = standard;
    }
}
