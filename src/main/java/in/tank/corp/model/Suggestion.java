/*
 * Plain data holder for a suggestion's title, description and device info, read and written
 * through getter/setter pairs so Firebase's database mapper can fill and save it.
 */
package in.tank.corp.model;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Keys in stored data that match no property here are skipped during mapping rather than reported.
 */
@IgnoreExtraProperties
public class Suggestion {

    private String description,deviceInfo,title;

    public String getDescription() {
        return description;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
