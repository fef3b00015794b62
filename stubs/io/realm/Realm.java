// Stand-in for Realm, an in-memory replacement: Realm is served only with Android native code
// that cannot load on this JVM. Objects live for the process, keyed by their @PrimaryKey field.
// close() drops what is left uncommitted; there are no native handles to free here.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, Map<Object, RealmObject>> store = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private final Map<RealmObject, Object> pending = new LinkedHashMap<>();
    private boolean inTransaction;

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration(configuration) first");
        }
        // Each call gives a new Realm with its own pending objects, whereas Realm reuses a cached,
        // reference-counted instance per thread.
        return new Realm();
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        if (!inTransaction) {
            throw new IllegalStateException("Objects are created inside a transaction only");
        }
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            primaryKeyField(clazz).set(object, primaryKey);
            pending.put(object, primaryKey);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " can't be stored", e);
        }
    }

    public void commitTransaction() {
        synchronized (store) {
            for (Map.Entry<RealmObject, Object> entry : pending.entrySet()) {
                Class<?> clazz = entry.getKey().getClass();
                if (!store.containsKey(clazz)) {
                    store.put(clazz, new LinkedHashMap<Object, RealmObject>());
                }
                // A primary key that is already stored is overwritten here, whereas Realm throws
                // on a duplicate key.
                store.get(clazz).put(entry.getValue(), entry.getKey());
            }
        }
        pending.clear();
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void cancelTransaction() {
        pending.clear();
        inTransaction = false;
    }

    public void close() {
        cancelTransaction();
    }

    /**
     * Results are a list copied at this moment, not Realm's live, auto-updating results.
     */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> found = new ArrayList<>();
        synchronized (store) {
            if (store.containsKey(clazz)) {
                for (RealmObject object : store.get(clazz).values()) {
                    found.add(clazz.cast(object));
                }
            }
        }
        return new RealmQuery<>(found);
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
    }
}
