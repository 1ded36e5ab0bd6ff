/*
 * Receives the reply to a link-shortening call: the short link, a preview link and any warnings as
 * WarningRow entries. Fields missing from the reply stay null, so callers must check warnings
 * before iterating over it.
 */
package in.tank.corp.model.shortUrl;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.List;

@IgnoreExtraProperties
public class ShortUrl implements Serializable {

    private String previewLink;
    private String shortLink;
    private List<WarningRow> warnings;


    public String getPreviewLink() {
        return previewLink;
    }

    public String getShortLink() {
        return shortLink;
    }

    public List<WarningRow> getWarnings() {
        return warnings;
    }

    public void setPreviewLink(String previewLink) {
        this.previewLink = previewLink;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }

    public void setWarnings(List<WarningRow> warnings) {
        this.warnings = warnings;
    }
}
