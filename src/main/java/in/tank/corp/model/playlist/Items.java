/*
 * Serializable pairing of a ContentDetails and a Snippet for one list entry; with no import,
 * Snippet resolves to this package's class.
 */
package in.tank.corp.model.playlist;

import java.io.Serializable;

public class Items implements Serializable {
    private ContentDetails contentDetails;
    private Snippet snippet;

    public ContentDetails getContentDetails() {
        return contentDetails;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public void setContentDetails(ContentDetails contentDetails) {
        this.contentDetails = contentDetails;
    }

    public void setSnippet(Snippet snippet) {
        this.snippet = snippet;
    }
}
