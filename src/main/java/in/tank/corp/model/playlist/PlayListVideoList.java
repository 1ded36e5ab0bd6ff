/*
 * Serializable page of list results: the entries of one response, a token string for the next page
 * and page info, each with a getter/setter pair.
 */
package in.tank.corp.model.playlist;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayListVideoList implements Serializable {

        /**
         * The ArrayList is stored and returned by reference, so changes made through the getter
         * alter this object's list.
         */
        private ArrayList<Items> items;
        /**
         * Null when never set or absent from the parsed data.
         */
        private String nextPageToken;
        private PageInfo pageInfo;

        public ArrayList<Items> getItems() {
                return items;
        }

        public String getNextPageToken() {
                return nextPageToken;
        }

        public PageInfo getPageInfo() {
                return pageInfo;
        }

        public void setItems(ArrayList<Items> items) {
                this.items = items;
        }

        public void setNextPageToken(String nextPageToken) {
                this.nextPageToken = nextPageToken;
        }

        public void setPageInfo(PageInfo pageInfo) {
                this.pageInfo = pageInfo;
        }
}
