package in.tank.corp.model.metadata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Videos reply read by id. The items come back in the order of the ids asked for; items is null,
 * not empty, when the key is absent.
 */
public class YouTubeVideoMetadata implements Serializable {

    @SerializedName("items")
    private ArrayList<MetadataItem> items;

    public ArrayList<MetadataItem> getItems() {
        return items;
    }
}
