package in.tank.corp.model.search;

import java.io.Serializable;

/**
 * A search result's id object. videoId is set for results of type video and null otherwise.
 */
public class Id implements Serializable {

    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
