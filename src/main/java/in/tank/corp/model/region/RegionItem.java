/*
 * Serializable entry pairing a Snippet with an integer item type, each through a getter/setter
 * pair.
 */
package in.tank.corp.model.region;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RegionItem implements Serializable {

    private Snippet snippet;
    @Expose
    private int itemType;


    public int getItemType() {
        return itemType;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSnippet(Snippet snippet) {
        this.snippet = snippet;
    }
}
