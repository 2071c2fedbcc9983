package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a Firebase database location: each read loads the database file again and walks
 * the path's segments down to the node.
 */
public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Answers later on the main thread, as the real client does, with the node at this path (a
     * snapshot that does not exist when there is none), or with onCancelled when the database
     * file can't be read.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer(listener);
            }
        });
    }

    private void answer(ValueEventListener listener) {
        JsonElement node;
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            node = JsonParser.parseReader(reader);
        } catch (Exception e) {
            listener.onCancelled(new DatabaseError("Can't read the database file " + file + ": " + e));
            return;
        }
        String key = null;
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                key = segment;
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
            }
        }
        listener.onDataChange(new DataSnapshot(key, node));
    }
}
