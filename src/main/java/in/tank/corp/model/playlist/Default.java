package in.tank.corp.model.playlist;

import java.io.Serializable;

/**
 * One thumbnail size; only its url is kept.
 */
public class Default implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
