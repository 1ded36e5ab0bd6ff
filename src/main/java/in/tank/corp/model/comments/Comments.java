package in.tank.corp.model.comments;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Comment threads reply. A new instance, and a reply without the key, has a null items list.
 */
public class Comments implements Serializable {

    @SerializedName("items")
    private ArrayList<Items> items;

    public ArrayList<Items> getItems() {
        return items;
    }
}
