// Stand-in for Firebase's Realtime Database client and server, which can't be had here: one tree
// of data per database URL, held in memory for the life of the process, with no network.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();
    private final Map<String, Object> root = new TreeMap<>();

    public static synchronized FirebaseDatabase getInstance(String url) {
        return instances.computeIfAbsent(url, key -> new FirebaseDatabase());
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root, new ArrayList<>());
    }
}
