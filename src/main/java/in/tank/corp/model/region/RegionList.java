/*
 * Serializable wrapper for the list of RegionItem entries parsed from a response.
 */
package in.tank.corp.model.region;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RegionList implements Serializable {

    /**
     * The annotation names the same key as the field, so Gson's mapping is unchanged by it; a
     * missing key leaves the list null.
     */
    @SerializedName("items")
    private ArrayList<RegionItem> items;

    public ArrayList<RegionItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<RegionItem> items) {
        this.items = items;
    }
}
