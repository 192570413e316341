// Stand-in for Firebase Storage: uploaded files kept by path in this process, each as a temp-file copy.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    private static final Map<String, File> objects = new HashMap<>();
    private static File directory;

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** Stores the bytes at the path, replacing what was there; the copy is a new temp file. */
    static synchronized void store(String path, byte[] bytes) throws IOException {
        if (directory == null) {
            directory = Files.createTempDirectory("firebase-storage").toFile();
            directory.deleteOnExit();
        }
        File copy = File.createTempFile("object", null, directory);
        copy.deleteOnExit();
        Files.write(copy.toPath(), bytes);
        objects.put(path, copy);
    }

    /** The copy of what was last uploaded at the path, or null. */
    static synchronized File find(String path) {
        return objects.get(path);
    }
}
