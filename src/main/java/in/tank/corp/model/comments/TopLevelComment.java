/*
 * Serializable holder for a comment's snippet and its reply count, shaped for Gson mapping.
 */
package in.tank.corp.model.comments;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopLevelComment implements Serializable {

        /**
         * Gson reads and writes this field under the JSON key snippet; without the annotation it
         * would look for topLevelCommentSnippet.
         */
        @SerializedName("snippet")
        private TopLevelCommentSnippet topLevelCommentSnippet;
        /**
         * Primitive int, so it reads 0 when the key is absent from the parsed JSON.
         */
        private int totalReplyCount;

        public TopLevelCommentSnippet getTopLevelCommentSnippet() {
                return topLevelCommentSnippet;
        }

        public int getTotalReplyCount() {
                return totalReplyCount;
        }

        public void setTopLevelCommentSnippet(TopLevelCommentSnippet topLevelCommentSnippet) {
                this.topLevelCommentSnippet = topLevelCommentSnippet;
        }

        public void setTotalReplyCount(int totalReplyCount) {
                this.totalReplyCount = totalReplyCount;
        }
}
