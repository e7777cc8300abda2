/*
 * Stand-in for the Firebase Realtime Database client, which no package registry here serves.
 * Instead of a server it reads a JSON file in the form of a database export, named by the system
 * property "firebase.database.file". Only the members that the app calls are here.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        // Paths go unchecked here; Firebase rejects . # $ [ ].
        return new DatabaseReference(path);
    }
}
