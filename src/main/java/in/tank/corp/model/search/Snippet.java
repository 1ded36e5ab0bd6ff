/*
 * Carries one search result's snippet, nested in SearchItems: the channel title, the result title
 * and its thumbnail sizes, read only through getters.
 */
package in.tank.corp.model.search;

import java.io.Serializable;

/**
 * Every value stays null when absent.
 */
public class Snippet implements Serializable {

    private String channelTitle;
    private Thumbnails thumbnails;
    private String title;

    public String getChannelTitle() {
        return channelTitle;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public String getTitle() {
        return title;
    }
}
