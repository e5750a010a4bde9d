/** Stand-in for Realm Java io.realm.Realm (not runnable here: the library ships only Android native code). */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * One open handle on a Realm file. Every handle on the same file shares the stored objects;
 * writes happen inside a transaction, which commits by rewriting the file or rolls back every
 * change made since it began.
 */
public class Realm implements Closeable {

    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private boolean inTransaction;
    private boolean closed;

    /** Work run inside a write transaction by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.store = RealmStore.acquire(configuration);
    }

    /** Remembers the app's files dir, the default directory of RealmConfiguration.Builder. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        filesDir = context.getFilesDir();
    }

    static synchronized File filesDir() {
        return filesDir;
    }

    /** Opens config's file, creating it or running its migration when needed. */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    /** Opens the configuration given to setDefaultConfiguration. */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and setDefaultConfiguration() first.");
        }
        return new Realm(configuration);
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** Rewrites configuration's file compactly; false (nothing done) while any Realm has it open. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        RealmStore store = RealmStore.acquire(configuration);
        try {
            return store.compact();
        } finally {
            store.release();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkOpen();
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkTransaction();
        inTransaction = false;
        store.commit();
    }

    public void cancelTransaction() {
        checkTransaction();
        inTransaction = false;
        store.cancel();
    }

    /** Runs transaction and commits; if it throws, everything it changed is rolled back and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
        if (inTransaction) {
            commitTransaction();
        }
    }

    // ---- writes ----

    /** Stores a new object whose @PrimaryKey field is primaryKeyValue. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkTransaction();
        return (E) store.createObject(clazz, primaryKeyValue);
    }

    /** Stores a deep copy of object (and the objects it links to) and returns the stored copy. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        checkTransaction();
        checkNotNull(object);
        return (E) store.copyIn(object, false, new IdentityHashMap<>());
    }

    /** Like copyToRealm, but an object whose primary key is already stored is updated instead. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkTransaction();
        checkNotNull(object);
        if (ModelClass.of(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass());
        }
        return (E) store.copyIn(object, true, new IdentityHashMap<>());
    }

    /** Stores object, updating by primary key where the class has one; a stored object is left as it is. */
    public void insertOrUpdate(RealmModel object) {
        checkTransaction();
        checkNotNull(object);
        store.copyIn(object, true, new IdentityHashMap<>());
    }

    /** Deletes every stored object of clazz. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkTransaction();
        store.delete(store.snapshot(clazz));
    }

    // ---- reads ----

    /** Detached deep copy: changing it does not touch the Realm, and it stays usable after close. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        checkNotNull(realmObject);
        return (E) RealmStore.copyOut(realmObject, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) {
            return Collections.emptyList();
        }
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add((E) RealmStore.copyOut(object, done));
        }
        return copies;
    }

    /** Every handle already sees the latest data, so there is nothing to refresh. */
    public void refresh() {
        checkOpen();
    }

    /** Releases this handle; an open transaction is rolled back. Closing twice does nothing. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
        store.release();
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into or from Realm.");
        }
    }
}
