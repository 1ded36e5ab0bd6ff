package in.tank.corp.model.channel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Channels reply. items is null, not empty, when the key is absent.
 */
public class ChannelData implements Serializable {

    @SerializedName("items")
    private ArrayList<ChannelItem> items;

    public ArrayList<ChannelItem> getItems() {
        return items;
    }
}
