package in.tank.corp.model.metadata;

import java.io.Serializable;

/**
 * One video of a videos reply. Each part is null when it was not asked for or is absent.
 */
public class MetadataItem implements Serializable {

    private String id;
    private ContentDetails contentDetails;
    private Snippet snippet;
    private Statistics statistics;

    public String getId() {
        return id;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public Statistics getStatistics() {
        return statistics;
    }
}
