/*
 * Stand-in for the Firebase Realtime Database snapshot (see FirebaseDatabase): the value read at a
 * node of the JSON export.
 */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The node's value as the given type, or null for a missing node. */
    public <T> T getValue(Class<T> valueType) {
        // A plain cast; Firebase instead converts to the class.
        return valueType.cast(value);
    }
}
