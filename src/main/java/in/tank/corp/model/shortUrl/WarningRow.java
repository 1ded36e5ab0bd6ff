/*
 * Holds one warning from the shortening reply as a code and a message, each null if the reply
 * leaves it out. ShortUrl keeps these in its warnings list.
 */
package in.tank.corp.model.shortUrl;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class WarningRow implements Serializable {

    private String warningCode;
    private String warningMessage;


    public String getWarningCode() {
        return warningCode;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public void setWarningCode(String warningCode) {
        this.warningCode = warningCode;
    }

    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }
}
