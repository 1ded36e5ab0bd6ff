// Stand-in for a Firebase Realtime Database location (the type FirebaseDatabase.getReference(path) returns): a child under
// a new key, and setting a value there, which the in-memory database keeps.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** A child location under a new key. */
    public DatabaseReference push() {
        return new DatabaseReference(database, path + "/" + database.newKey());
    }

    public void setValue(Object value) {
        database.set(path, value);
    }
}
