package in.tank.corp.model.comments;

import java.io.Serializable;

/**
 * The comment itself. The strings stay null when absent and are stored exactly as received.
 */
public class TopLevelCommentSnippet implements Serializable {

    private String authorDisplayName;
    private String authorProfileImageUrl;
    /**
     * Primitive int: stays 0 when the key is absent, never null.
     */
    private int likeCount;
    private String textOriginal;

    public String getAuthorDisplayName() {
        return authorDisplayName;
    }

    public String getAuthorProfileImageUrl() {
        return authorProfileImageUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getTextOriginal() {
        return textOriginal;
    }
}
