package in.tank.corp.model.search;

import java.io.Serializable;

/**
 * One search result: its id and snippet, each null when absent.
 */
public class SearchItems implements Serializable {

    private Id id;
    private Snippet snippet;

    public Id getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }
}
