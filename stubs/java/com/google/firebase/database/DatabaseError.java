// Stand-in for Firebase Realtime Database errors: the in-memory tree has no access rules, so none is ever made.
package com.google.firebase.database;

public final class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
