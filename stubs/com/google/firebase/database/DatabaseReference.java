// Stand-in for Firebase's Realtime Database client; see FirebaseDatabase. Writes apply at once,
// and a single-value listener is called later on the main thread, as Firebase's are, with the node
// as it then stands.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final Map<String, Object> root;
    private final List<String> path;

    DatabaseReference(Map<String, Object> root, List<String> path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            childPath.add(key);
        }
        return new DatabaseReference(root, childPath);
    }

    /** Stores a number, a string or an object by its public fields, replacing what was there. */
    public Task<Void> setValue(Object value) {
        parent(true).put(key(), toStored(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        Map<String, Object> parent = parent(false);
        if (parent != null) {
            parent.remove(key());
        }
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, Object> parent = parent(false);
            listener.onDataChange(new DataSnapshot(key(), parent == null ? null : parent.get(key())));
        });
    }

    private String key() {
        return path.get(path.size() - 1);
    }

    /** The node that holds this one, made on the way when create is true, else null if missing. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> parent(boolean create) {
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            if (!(node.get(key) instanceof Map)) {
                if (!create) {
                    return null;
                }
                node.put(key, new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(key);
        }
        return node;
    }

    private static Object toStored(Object value) {
        if (value instanceof Number || value instanceof String || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> fields = new TreeMap<>();
        for (Field field : value.getClass().getFields()) {
            try {
                if (!Modifier.isStatic(field.getModifiers()) && field.get(value) != null) {
                    fields.put(field.getName(), toStored(field.get(value)));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }
}
