// Stand-in for the Mobile Ads SDK's MobileAds: initialization is accepted and logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        Log.i("MobileAds", "initialized " + applicationId);
    }
}
