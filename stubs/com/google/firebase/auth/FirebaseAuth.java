// Stand-in for Firebase Authentication: anonymous sign-in always completes successfully.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task signInAnonymously() {
        return new Task(true);
    }
}
