// Stand-in for Firebase Crash Reporting's FirebaseCrash: log messages go to the Android log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    public static void log(String message) {
        Log.w(TAG, message);
    }
}
