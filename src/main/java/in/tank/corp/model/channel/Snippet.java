/*
 * Serializable holder for one Thumbnails object, exposed through a getter/setter pair; the field
 * stays null until set.
 */
package in.tank.corp.model.channel;

import java.io.Serializable;

public class Snippet implements Serializable {
    private Thumbnails thumbnails;

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(Thumbnails thumbnails) {
        this.thumbnails = thumbnails;
    }
}
