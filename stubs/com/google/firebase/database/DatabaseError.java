package com.google.firebase.database;

/** Stand-in for Firebase's read error: what went wrong, in words. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
