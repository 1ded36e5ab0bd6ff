/*
 * Carries the snippet part of one video in a videos reply, nested in MetadataItem: its channel id
 * and title, publish time, title and thumbnail sizes, read only through getters.
 */
package in.tank.corp.model.metadata;

import java.io.Serializable;

/**
 * Every value stays null when absent and is stored exactly as received.
 */
public class Snippet implements Serializable {

    private String channelId;
    private String channelTitle;
    /**
     * Kept as a plain string, since nothing here parses it.
     */
    private String publishedAt;
    private Thumbnails thumbnails;
    private String title;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public String getTitle() {
        return title;
    }
}
