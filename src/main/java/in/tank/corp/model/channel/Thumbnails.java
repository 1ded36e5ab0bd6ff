package in.tank.corp.model.channel;

import java.io.Serializable;

/**
 * Only the "high" size is read; it stays null when the reply has no entry for it.
 */
public class Thumbnails implements Serializable {

    private High high;

    public High getHigh() {
        return high;
    }
}
