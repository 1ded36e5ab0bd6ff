package in.tank.corp.model.metadata;

import java.io.Serializable;

public class ContentDetails implements Serializable {

    /**
     * Kept as received, an ISO 8601 duration such as "PT4M13S".
     */
    private String duration;

    public String getDuration() {
        return duration;
    }
}
