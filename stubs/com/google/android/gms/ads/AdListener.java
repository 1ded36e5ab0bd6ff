// Stand-in for the Mobile Ads SDK's AdListener: the ad events an app can override.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
