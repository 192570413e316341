// Stand-in for Firebase Realtime Database queries: a place in the in-memory tree, optionally filtered by a child's value.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
    final List<String> path;
    private final List<String> orderBy;
    private final boolean filtered;
    private final Object equal;

    Query(List<String> path, List<String> orderBy, boolean filtered, Object equal) {
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equal = equal;
    }

    public Query orderByChild(String child) {
        return new Query(path, FirebaseDatabase.segments(child), false, null);
    }

    public Query equalTo(String value) {
        return new Query(path, orderBy, true, value);
    }

    public Query equalTo(boolean value) {
        return new Query(path, orderBy, true, value);
    }

    /** Calls the listener on the main thread with the current value, then after each change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.listen(this, listener);
        return listener;
    }

    /** Calls the listener once on the main thread with the current value. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                removeEventListener(this);
                listener.onDataChange(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                removeEventListener(this);
                listener.onCancelled(databaseError);
            }
        });
    }

    /** Stops the calls to a listener added with addValueEventListener; calls already due are dropped too. */
    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.unlisten(listener);
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** The value this query shows, given the tree's root. */
    Object evaluate(Object root) {
        Object node = FirebaseDatabase.walk(root, path);
        if (!filtered || !(node instanceof Map)) return filtered ? null : node;
        TreeMap<String, Object> result = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            if (Objects.equals(FirebaseDatabase.walk(e.getValue(), orderBy), equal)) {
                result.put((String) e.getKey(), e.getValue());
            }
        }
        return result.isEmpty() ? null : result;
    }
}
