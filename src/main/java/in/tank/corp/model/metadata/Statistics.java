/*
 * Serializable holder for view, like and dislike counts as primitive longs, each with a
 * getter/setter pair.
 */
package in.tank.corp.model.metadata;

import java.io.Serializable;

public class Statistics implements Serializable {
    /**
     * Primitive longs default to 0, so a count missing from the source data reads as zero rather
     * than null.
     */
    private long dislikeCount;

    public long getDislikeCount() {
        return dislikeCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setDislikeCount(long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    private long likeCount;
    private long viewCount;
}
