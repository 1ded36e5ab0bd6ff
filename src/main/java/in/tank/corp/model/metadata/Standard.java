package in.tank.corp.model.metadata;

import java.io.Serializable;

/**
 * One thumbnail size; only its url is kept.
 */
public class Standard implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
