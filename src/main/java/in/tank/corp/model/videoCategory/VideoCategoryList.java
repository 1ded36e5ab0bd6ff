/*
 * Wraps the items array of the category reply returned by getVideoCategoryList. items stays null
 * if the JSON has no such array.
 */
package in.tank.corp.model.videoCategory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoCategoryList implements Serializable {

    @SerializedName("items")
    private ArrayList<VideoCategoryItem> items;

    public ArrayList<VideoCategoryItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<VideoCategoryItem> items) {
        this.items = items;
    }
}
