/*
 * Serializable holder for a video id and its publish time, both kept as strings in whatever form
 * the source supplied; each stays null until set.
 */
package in.tank.corp.model.playlist;

import java.io.Serializable;

public class ContentDetails implements Serializable {

    private String videoId;
    private String videoPublishedAt;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPublishedAt() {
        return videoPublishedAt;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPublishedAt(String videoPublishedAt) {
        this.videoPublishedAt = videoPublishedAt;
    }
}
