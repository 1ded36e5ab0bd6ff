package in.tank.corp.model.trending;

import java.io.Serializable;

/**
 * One chart entry. Its id is the video id itself, a plain string.
 */
public class TrendingItems implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
