/*
 * Holds one page of chart results: the items, the paging info and the token for the next page.
 * Callers pass that token back as pageToken to getTrendingVideoList.
 */
package in.tank.corp.model.trending;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TrendingVideoList implements Serializable {

    @SerializedName("items")
    private ArrayList<TrendingItems> items;
    private PageInfo pageInfo;
    /**
     * There is no initializer, unlike in the search list. On a page whose reply has no token this
     * stays null, and Retrofit then leaves pageToken out of the next request.
     */
    private String nextPageToken;

    public ArrayList<TrendingItems> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setItems(ArrayList<TrendingItems> items) {
        this.items = items;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
