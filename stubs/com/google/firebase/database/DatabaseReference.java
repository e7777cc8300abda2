/*
 * Stand-in for the Firebase Realtime Database reference (see FirebaseDatabase): it reads the value
 * at its node from the JSON export named by the system property "firebase.database.file".
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the file now and reports on the main thread, as the real client does: onDataChange with
     * the node's value (null for a missing node), or onCancelled when the file can't be read.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            final Object value = read();
            main.post(() -> listener.onDataChange(new DataSnapshot(value)));
        } catch (IOException | JSONException | RuntimeException e) {
            final DatabaseError error = new DatabaseError(e.toString());
            main.post(() -> listener.onCancelled(error));
        }
        return listener;
    }

    private Object read() throws IOException, JSONException {
        String file = System.getProperty("firebase.database.file");
        if (file == null) {
            throw new IOException("the system property firebase.database.file is not set");
        }
        String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        Object node = new JSONTokener(json).nextValue();
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return node == JSONObject.NULL ? null : node;
    }
}
