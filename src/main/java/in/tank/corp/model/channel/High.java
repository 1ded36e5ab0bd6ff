package in.tank.corp.model.channel;

import java.io.Serializable;

/**
 * The "high" channel thumbnail; only its url is kept.
 */
public class High implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
