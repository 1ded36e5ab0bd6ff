/*
 * Carries the suffix option of a shortening request. The constructor presets it to "UNGUESSABLE",
 * so a new UrlRow sends that option unless setOption replaces it.
 */
package in.tank.corp.model.shortUrl;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class SuffixRow implements Serializable {

    private String option;

    public SuffixRow() {
        option = "UNGUESSABLE";
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
