/*
 * Stand-in for Realm Java's io.realm.Realm: an in-memory object store. One store per realm path
 * (files dir + name, as the configuration gives it) for the life of the process; inside it,
 * objects are kept per model class in insertion order. insertOrUpdate stores a field-by-field copy
 * (an object whose field is marked @PrimaryKey replaces the stored one with an equal key); the
 * objects queries return are the stored ones, so changing them inside a transaction changes the
 * store. copyFromRealm hands out detached copies. Writes must happen inside executeTransaction,
 * which holds the store's write lock and, when the body throws, puts back which objects were
 * stored (field changes already made to stored objects stay). Nested model objects are copied by
 * reference, not stored in their own class.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An instance can be used from any thread in this stub, while Realm throws IllegalStateException
 * when an instance is used on a thread other than the one that opened it.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Everything kept for one realm path. Guarded by its own monitor. */
    static final class Store {
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        long schemaVersion;
        Thread writer;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }
    }

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    private final RealmConfiguration configuration;
    final Store store;
    private boolean closed;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return open(configuration);
    }

    private static Realm open(RealmConfiguration configuration) {
        Store store;
        synchronized (Realm.class) {
            store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new Store(configuration.getSchemaVersion());
                STORES.put(configuration.getPath(), store);
            }
        }
        Realm realm = new Realm(configuration, store);
        synchronized (store) {
            long oldVersion = store.schemaVersion;
            long newVersion = configuration.getSchemaVersion();
            if (newVersion < oldVersion) {
                throw new IllegalArgumentException("Realm on disk has a newer schema version (" + oldVersion
                        + ") than the one given (" + newVersion + ").");
            }
            if (newVersion > oldVersion) {
                if (configuration.getMigration() != null) {
                    configuration.getMigration().migrate(new DynamicRealm(realm), oldVersion, newVersion);
                }
                store.schemaVersion = newVersion;
            }
        }
        return realm;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        synchronized (store) {
            if (store.writer == Thread.currentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            Map<Class<?>, List<Object>> before = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> table : store.tables.entrySet()) {
                before.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
            store.writer = Thread.currentThread();
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                // Only the lists of stored objects are restored here. Realm cancels the whole
                // transaction on failure, so field changes made inside it are undone too.
                store.tables.clear();
                store.tables.putAll(before);
                throw e;
            } finally {
                store.writer = null;
            }
        }
    }

    public void insertOrUpdate(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (store) {
            checkInTransaction();
            List<Object> table = table(object.getClass());
            Field primaryKey = primaryKeyField(object.getClass());
            if (primaryKey != null) {
                Object key = readField(primaryKey, object);
                for (Object stored : table) {
                    if (Objects.equals(key, readField(primaryKey, stored))) {
                        copyFields(object, stored);
                        return;
                    }
                }
            }
            table.add(copyOf(object));
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Each open hands out its own instance here, so closing one leaves the others open. */
    public void close() {
        // A closed instance keeps reading and writing in this stub, unlike Realm, which throws
        // IllegalStateException when a closed instance is used.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        List<E> copies = new ArrayList<>();
        synchronized (store) {
            // Any object is copied here, even one that was never stored, while Realm throws
            // IllegalArgumentException for objects it does not manage.
            for (E object : realmObjects) {
                copies.add(copyOf(object));
            }
        }
        return copies;
    }

    void checkInTransaction() {
        if (store.writer != Thread.currentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** The stored objects of one class; callers hold the store's monitor. */
    List<Object> table(Class<?> clazz) {
        List<Object> table = store.tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            store.tables.put(clazz, table);
        }
        return table;
    }

    static Field findField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Model class " + object.getClass().getName()
                    + " needs a no-argument constructor", e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(from);
                    if (value instanceof RealmList) {
                        value = new RealmList((RealmList) value);
                    }
                    field.set(to, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    RealmConfiguration getConfiguration() {
        return configuration;
    }

    static String pathOf(File directory, String name) {
        return new File(directory, name).getAbsolutePath();
    }
}
