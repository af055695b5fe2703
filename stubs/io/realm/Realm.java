// Stand-in for Realm (io.realm.Realm). Realm's native core does not load on a desktop JVM, so this
// keeps the app's RealmObject rows in memory for the life of the process: one list of stored
// copies per class, keyed by the field marked @PrimaryKey where the class has one. Writes need an
// open transaction, as in Realm; queries (RealmQuery) read the stored rows by reflection.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    /** Bumped on every write, so that RealmResults know when to read the store again. */
    static int version;
    private static int transactionDepth;
    private static RealmConfiguration defaultConfiguration;
    private static Context applicationContext;

    private boolean closed;

    private Realm() {
    }

    /** A new process starts with an empty store. */
    public static void init(Context context) {
        synchronized (LOCK) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            STORE.clear();
            transactionDepth = 0;
            version++;
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
        // Realm hands back a cached, reference-counted instance for each thread, but this makes a
        // new instance on every call, so close() affects only the instance it is called on.
        return new Realm();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    static void checkInTransaction() {
        if (transactionDepth == 0) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /**
     * Realm throws when a write transaction is already open, but here calls nest, and because
     * transactionDepth is static, an open transaction on any instance allows writes through every
     * instance.
     */
    public void beginTransaction() {
        checkOpen();
        synchronized (LOCK) {
            transactionDepth++;
        }
    }

    public void commitTransaction() {
        synchronized (LOCK) {
            checkInTransaction();
            transactionDepth--;
            version++;
        }
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        synchronized (LOCK) {
            Map<Class<?>, List<RealmObject>> before = snapshot();
            transactionDepth++;
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                // cancelled: the rows stored and deleted in it are put back
                STORE.clear();
                // Only which rows are in the store is put back: fields changed on rows that were
                // already stored keep their new values, unlike Realm, which rolls back every
                // change made in the transaction.
                STORE.putAll(before);
                throw e;
            } finally {
                transactionDepth--;
                version++;
            }
        }
    }

    /**
     * Runs the transaction at once and hands its outcome to the calling thread's looper, where
     * Realm would deliver it once the background write is done.
     */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        Throwable failure = null;
        try {
            // Realm runs the write on a background thread and rejects callbacks on a thread
            // without a Looper, but here the write runs on the caller's thread, and without a
            // Looper the callback runs at once.
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            failure = e;
        }
        final Throwable error = failure;
        Runnable callback = () -> {
            if (error == null) {
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            } else if (onError != null) {
                onError.onError(error);
            }
        };
        if (Looper.myLooper() != null) {
            new Handler(Looper.myLooper()).post(callback);
        } else {
            callback.run();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        // The returned row is a plain object, so later setter calls on it change the store with no
        // transaction check, where a managed Realm object would throw outside a write.
        return store(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        if (objects == null) {
            return stored;
        }
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    /** Unmanaged copies of the rows, which stay readable after this instance is closed. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            // Copies go one level deep: list and object fields of each copy still point at the
            // stored values, whereas Realm copies linked objects deeply.
            E copy = (E) newInstance(object.getClass());
            copyFields(object, copy);
            copies.add(copy);
        }
        return copies;
    }

    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        store(object, true);
    }

    public void insertOrUpdate(java.util.Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    /** Deletes every stored row of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        synchronized (LOCK) {
            checkInTransaction();
            STORE.remove(clazz);
            version++;
        }
    }

    // ---- the store ----

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E store(E object, boolean update) {
        synchronized (LOCK) {
            checkInTransaction();
            Class<?> clazz = object.getClass();
            List<RealmObject> rows = STORE.computeIfAbsent(clazz, c -> new ArrayList<>());
            for (RealmObject row : rows) {
                if (row == object) {
                    version++;
                    return object;
                }
            }
            Field key = primaryKey(clazz);
            if (key != null) {
                Object keyValue = read(key, object);
                for (RealmObject row : rows) {
                    if (sameValue(read(key, row), keyValue)) {
                        if (!update) {
                            throw new RealmException("Primary key value already exists: " + keyValue);
                        }
                        copyFields(object, row);
                        version++;
                        return (E) row;
                    }
                }
            }
            E row = (E) newInstance(clazz);
            copyFields(object, row);
            rows.add(row);
            version++;
            return row;
        }
    }

    /** The stored rows of a class, in insertion order (a copy of the list, not of the rows). */
    static List<RealmObject> rows(Class<?> clazz) {
        synchronized (LOCK) {
            List<RealmObject> rows = STORE.get(clazz);
            return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
        }
    }

    static void remove(RealmObject object) {
        synchronized (LOCK) {
            checkInTransaction();
            List<RealmObject> rows = STORE.get(object.getClass());
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) == object) {
                        rows.remove(i);
                        break;
                    }
                }
            }
            version++;
        }
    }

    private static Map<Class<?>, List<RealmObject>> snapshot() {
        Map<Class<?>, List<RealmObject>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : STORE.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    // ---- reflection over the row classes ----

    static List<Field> fields(Class<?> clazz) {
        synchronized (LOCK) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        // Every non-static, non-synthetic field is stored, including transient and
                        // @Ignore fields, which Realm leaves out of its schema.
                        if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                            continue;
                        }
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' does not exist in class " + clazz.getSimpleName() + ".");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.toString());
        }
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new RealmException(e.toString());
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Class " + clazz.getName() + " needs a constructor without arguments: " + e);
        }
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number
                && !(a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
