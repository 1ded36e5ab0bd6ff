package in.tank.corp.model.videoCategory;

import java.io.Serializable;

public class VideoCategoryItem implements Serializable {

    /**
     * The reply carries the id as a numeric string, which Gson reads into this int.
     */
    private int id;
    private Snippet snippet;

    public int getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSnippet(Snippet snippet) {
        this.snippet = snippet;
    }
}
