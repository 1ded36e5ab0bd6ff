package in.tank.corp.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Device and app details, read once when built. toString gives them as lines of text for a
 * feedback entry.
 */
public class DeviceInfo {

    private String manufacturer;
    private String model;
    private String androidVersion;
    private int sdkVersion;
    /**
     * Stay "" and 0 when the package lookup fails.
     */
    private String appVersionName = "";
    private int appVersionCode;

    public DeviceInfo(Context context) {
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        androidVersion = Build.VERSION.RELEASE;
        sdkVersion = Build.VERSION.SDK_INT;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
            appVersionCode = packageInfo.versionCode;
        } catch (Exception ignored) {
        }
    }

    @Override
    public String toString() {
        return "Manufacturer: " + manufacturer + "\n" +
                "Model: " + model + "\n" +
                "Android Version: " + androidVersion + "\n" +
                "SDK: " + sdkVersion + "\n" +
                "App Version: " + appVersionName + " (" + appVersionCode + ")";
    }
}
