// Stand-in for the Firebase Realtime Database: values are kept in memory, by path, for the
// life of the process; nothing is sent anywhere.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> values = new LinkedHashMap<>();

    private long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /**
     * The values stored so far, by path (for example "feedback/-1"), in the order they were set.
     */
    public synchronized Map<String, Object> values() {
        return new LinkedHashMap<>(values);
    }

    synchronized String newKey() {
        pushCount++;
        return "-" + pushCount;
    }

    synchronized void set(String path, Object value) {
        values.put(path, value);
    }
}
