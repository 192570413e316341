// Stand-in for Firebase Realtime Database: an in-memory tree in this process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

/**
 * The tree holds only String, Boolean, Long, Double and TreeMap nodes (no empty maps). Maps are
 * copied on write, never changed once stored, so snapshots can share them.
 */
public class FirebaseDatabase {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final List<Listening> listenings = new ArrayList<>();
    private static final Random random = new Random();
    private static Object root;
    private static long lastPushTime;

    private static final class Listening {
        final Query query;
        final ValueEventListener listener;
        Object seen;
        volatile boolean active = true;

        Listening(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Writes a normalized value; setting the root to null also drops every listener. */
    static synchronized void write(List<String> path, Object value) {
        root = with(root, path, 0, value);
        // Unlike Firebase Realtime Database, setting the root to null here also removes every
        // listener, and deliveries already posted to the main looper are skipped.
        if (path.isEmpty() && root == null) {
            for (Listening l : listenings) l.active = false;
            listenings.clear();
            return;
        }
        for (Listening l : listenings) {
            Object now = l.query.evaluate(root);
            if (!Objects.equals(now, l.seen)) {
                l.seen = now;
                deliver(l, now);
            }
        }
    }

    static synchronized void listen(Query query, ValueEventListener listener) {
        Listening l = new Listening(query, listener);
        l.seen = query.evaluate(root);
        listenings.add(l);
        deliver(l, l.seen);
    }

    static synchronized void unlisten(ValueEventListener listener) {
        for (Listening l : listenings) {
            if (l.listener == listener) l.active = false;
        }
        listenings.removeIf(l -> l.listener == listener);
    }

    private static void deliver(final Listening l, final Object node) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l.active) l.listener.onDataChange(new DataSnapshot(l.query.key(), node));
        });
    }

    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        @SuppressWarnings("unchecked")
        TreeMap<String, Object> map = node instanceof TreeMap
                ? new TreeMap<>((TreeMap<String, Object>) node) : new TreeMap<>();
        Object child = with(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : map;
    }

    static Object walk(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    /** Turns a value given to setValue into tree form; beans become maps of their properties. */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Double) return value;
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) map.put(String.valueOf(e.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        return normalize(MAPPER.convertValue(value, Map.class));
    }

    /** A fresh copy in Firebase's getValue() form. */
    static Object toRaw(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            out.put((String) e.getKey(), toRaw(e.getValue()));
        }
        return out;
    }

    /** A new unique key; keys made later sort later. */
    static synchronized String pushKey() {
        // Two keys made in the same millisecond move the time part on by 1 ms, whereas Firebase's
        // own push ids keep the timestamp and increment the random part.
        long time = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        lastPushTime = time;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, time >>>= 6) key[i] = PUSH_CHARS.charAt((int) (time & 63));
        for (int i = 8; i < 20; i++) key[i] = PUSH_CHARS.charAt(random.nextInt(64));
        return new String(key);
    }
}
