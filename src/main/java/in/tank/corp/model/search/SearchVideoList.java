/*
 * Holds one page of search results that Gson maps from JSON: the items, the paging info and the
 * token for the next page. Callers pass that token back as the pageToken query of the next search
 * call.
 */
package in.tank.corp.model.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchVideoList implements Serializable {

    @SerializedName("items")
    private ArrayList<SearchItems> items;
    /**
     * The class keeps its implicit no-argument constructor, so Gson runs this initializer; a reply
     * without a token leaves "" here, not null.
     */
    private String nextPageToken = "";
    private PageInfo pageInfo;

    public ArrayList<SearchItems> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setItems(ArrayList<SearchItems> items) {
        this.items = items;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
