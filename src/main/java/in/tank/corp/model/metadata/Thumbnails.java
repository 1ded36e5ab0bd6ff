/*
 * Serializable container of five thumbnail entries, one per size variant (default, high, maxres,
 * medium, standard), each typed by a class resolved from this package and exposed through
 * getter/setter pairs. Any entry absent from the parsed data stays null, so each one needs a null
 * check before use.
 */
package in.tank.corp.model.metadata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Thumbnails implements Serializable {

    /**
     * default is a Java keyword and cannot name a field, so Gson maps the JSON key default onto
     * defaultUrl instead.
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
