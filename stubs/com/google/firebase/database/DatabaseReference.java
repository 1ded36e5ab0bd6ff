// Stand-in for a Firebase Realtime Database location (the type f.a(path) returns): a child under
// a new key, and setting a value there, which the in-memory database f keeps.
package com.google.firebase.database;

public class DatabaseReference {

    private final f database;
    private final String path;

    DatabaseReference(f database, String path) {
        this.database = database;
        this.path = path;
    }

    // push: a child location under a new key
    public DatabaseReference a() {
        return new DatabaseReference(database, path + "/" + database.newKey());
    }

    // setValue
    public void a(Object value) {
        database.set(path, value);
    }
}
