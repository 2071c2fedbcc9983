package com.google.firebase.database;

/** Stand-in for Firebase's callback for a read. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
