// Stand-in for Firebase Authentication: anonymous sign-in always completes successfully.
package com.google.firebase.auth;

import com.google.android.gms.c.e;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    // getInstance
    public static synchronized FirebaseAuth a() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    // signInAnonymously
    public e b() {
        return new e(true);
    }
}
