package in.tank.corp.model.channel;

import java.io.Serializable;

/**
 * One channel of a channels reply: its id and snippet, each null when absent.
 */
public class ChannelItem implements Serializable {

    private String id;
    private Snippet snippet;

    public String getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }
}
