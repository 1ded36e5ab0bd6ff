package in.tank.corp.model.comments;

import java.io.Serializable;

/**
 * One comment thread; its snippet is null when absent.
 */
public class Items implements Serializable {

    private Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }
}
