/*
 * Keeps a video category's title and its assignable flag. The flag is false unless the JSON sets
 * it to true, because a missing boolean keeps Java's default.
 */
package in.tank.corp.model.videoCategory;

import java.io.Serializable;

public class Snippet implements Serializable {

    private boolean assignable;
    private String title;

    public String getTitle() {
        return title;
    }

    public boolean isAssignable() {
        return assignable;
    }

    public void setAssignable(boolean assignable) {
        this.assignable = assignable;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
