package in.tank.corp.model.search;

import java.io.Serializable;

/**
 * One thumbnail size; only its url is kept.
 */
public class High implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
