// Stand-in for Firebase Realtime Database snapshots: an unchanging value taken from the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    /** String, Boolean, Long, Double or Map; null when there is nothing here. */
    public Object getValue() {
        return FirebaseDatabase.toRaw(node);
    }

    /** The value as an object of the given class (unknown properties ignored); null when absent. */
    public <T> T getValue(Class<T> valueType) {
        Object raw = getValue();
        return raw == null ? null : FirebaseDatabase.MAPPER.convertValue(raw, valueType);
    }

    public DataSnapshot child(String path) {
        List<String> segments = FirebaseDatabase.segments(path);
        return new DataSnapshot(segments.isEmpty() ? key : segments.get(segments.size() - 1),
                FirebaseDatabase.walk(node, segments));
    }

    /** The child snapshots in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }
}
