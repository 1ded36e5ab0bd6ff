/*
 * Forms the request body for shortening a link: the long link plus a SuffixRow.
 */
package in.tank.corp.model.shortUrl;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class UrlRow implements Serializable {

    private String longDynamicLink;
    private SuffixRow suffix;

    /**
     * Because the suffix is created here, a request built with only setLongDynamicLink still
     * carries the preset suffix option.
     */
    public UrlRow() {
        suffix = new SuffixRow();
    }

    public String getLongDynamicLink() {
        return longDynamicLink;
    }

    public SuffixRow getSuffix() {
        return suffix;
    }

    public void setLongDynamicLink(String longDynamicLink) {
        this.longDynamicLink = longDynamicLink;
    }

    public void setSuffix(SuffixRow suffix) {
        this.suffix = suffix;
    }
}
