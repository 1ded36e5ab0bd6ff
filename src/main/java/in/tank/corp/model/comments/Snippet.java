package in.tank.corp.model.comments;

import java.io.Serializable;

/**
 * A thread's snippet, holding the thread's first comment; null when absent.
 */
public class Snippet implements Serializable {

    private TopLevelComment topLevelComment;

    public TopLevelComment getTopLevelComment() {
        return topLevelComment;
    }
}
