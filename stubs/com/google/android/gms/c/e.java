// Stand-in for the Play services tasks API's Task (e): an operation that has already completed,
// successfully or not. A listener added with an Activity is called on the main thread, as the
// real task delivers it.
package com.google.android.gms.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class e {

    private final boolean successful;

    public e(boolean successful) {
        this.successful = successful;
    }

    // isSuccessful
    public boolean a() {
        return successful;
    }

    // addOnCompleteListener(Activity, listener)
    public e a(Activity activity, a_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
