/*
 * Carries a playlist's snippet, its title and thumbnail sizes, read only through getters and never
 * set here.
 */
package in.tank.corp.model.playlist;

import java.io.Serializable;

/**
 * Both values stay null when absent.
 */
public class Snippet implements Serializable {

    private Thumbnails thumbnails;
    private String title;

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public String getTitle() {
        return title;
    }
}
