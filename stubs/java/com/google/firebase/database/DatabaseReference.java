// Stand-in for Firebase Realtime Database references: a path in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(List<String> path) {
        super(path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> longer = new ArrayList<>(path);
        longer.addAll(FirebaseDatabase.segments(pathString));
        return new DatabaseReference(longer);
    }

    public DatabaseReference push() {
        return child(FirebaseDatabase.pushKey());
    }

    public String getKey() {
        return key();
    }

    /** Stores a copy taken now (objects as maps of their bean properties); null removes the node. */
    public Task<Void> setValue(Object value) {
        FirebaseDatabase.write(path, FirebaseDatabase.normalize(value));
        return Tasks.forResult(null);
    }
}
