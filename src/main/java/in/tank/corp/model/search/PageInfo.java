/*
 * Paging block of a search reply, keeping only the total result count.
 */
package in.tank.corp.model.search;

import java.io.Serializable;

public class PageInfo implements Serializable {

    private int totalResults;

    public int getTotalResults() {
        return totalResults;
    }
}
