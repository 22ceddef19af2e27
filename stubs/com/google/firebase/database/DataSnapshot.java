// Stand-in for Firebase's Realtime Database client; see FirebaseDatabase.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** A node with no value, or with no children left, does not exist. */
    public boolean exists() {
        return value != null && !(value instanceof Map && ((Map<?, ?>) value).isEmpty());
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /** Builds the object back from the stored public fields. */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof Map)) {
            return valueType.cast(value);
        }
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // A stored key with no public field of that name throws here, while Firebase's
                // mapper logs a warning and skips it.
                Field field = valueType.getField((String) entry.getKey());
                Object fieldValue = entry.getValue();
                if (fieldValue instanceof Number && (field.getType() == Double.class || field.getType() == double.class)) {
                    fieldValue = ((Number) fieldValue).doubleValue();
                }
                field.set(object, fieldValue);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : new TreeMap<>((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
