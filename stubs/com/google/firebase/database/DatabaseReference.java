/*
 * Stand-in for the Firebase Realtime Database reference (see FirebaseDatabase): it reads the value
 * at its node from the JSON export named by the system property "firebase.database.file", and
 * looks at the file again about once a second for a change at the node.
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
    private final Handler main = new Handler(Looper.getMainLooper());

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the file now and reports on the main thread, as the real client does: onDataChange with
     * the node's value (null for a missing node), or onCancelled when the file can't be read. After
     * a first onDataChange it looks at the file again on the main looper about once a second, and
     * calls onDataChange again whenever the node's value differs from the one last reported (a
     * removed node reports null). A later read that fails reports nothing. Each call is posted with
     * the listener as its token, so removeEventListener drops whatever is still to come.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        try {
            final Object value = read();
            main.postDelayed(() -> listener.onDataChange(new DataSnapshot(value)), listener, 0);
            main.postDelayed(new Runnable() {
                private Object reported = value;

                @Override
                public void run() {
                    main.postDelayed(this, listener, 1000);
                    Object now;
                    try {
                        now = read();
                    } catch (IOException | JSONException | RuntimeException e) {
                        return;
                    }
                    if (!same(now, reported)) {
                        reported = now;
                        listener.onDataChange(new DataSnapshot(now));
                    }
                }
            }, listener, 1000);
        } catch (IOException | JSONException | RuntimeException e) {
            final DatabaseError error = new DatabaseError(e.toString());
            main.postDelayed(() -> listener.onCancelled(error), listener, 0);
        }
        return listener;
    }

    /** Stops the listener's reports: its first one, if not yet made, and the looks at the file. */
    public void removeEventListener(ValueEventListener listener) {
        main.removeCallbacksAndMessages(listener);
    }

    /** JSON objects and arrays have no equals of their own, so values are compared as JSON text. */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null
                : b != null && a.getClass() == b.getClass() && a.toString().equals(b.toString());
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
            // Keys under a JSON array give null here, while Firebase treats array elements as
            // children keyed 0, 1, 2.
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        // Objects and arrays come back as org.json JSONObject and JSONArray, where Firebase gives
        // Map and List, so getValue(Map.class) throws here.
        return node == JSONObject.NULL ? null : node;
    }
}
