/** Part of the stand-in for Realm Java (not runnable here: the library ships only Android native code). */
package io.realm;

import com.google.gson.JsonObject;

import io.realm.exceptions.RealmException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The data of one Realm file, shared by every open Realm on that file. Stored objects are the
 * model objects themselves ("managed"); the file is read when the first Realm opens and rewritten
 * on each commit. Dropped from memory when the last Realm on the file closes.
 */
final class RealmStore {

    private static final Map<String, RealmStore> OPEN = new HashMap<>();

    final RealmConfiguration config;
    final File file;
    long version;
    /** Stored objects per model class, in insertion order. */
    final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    /** TRUE for an object stored here, FALSE for one deleted from here. */
    IdentityHashMap<Object, Boolean> state = new IdentityHashMap<>();
    /** File entries of classes that no Java class was found for; written back unchanged. */
    final Map<String, JsonObject> raw = new LinkedHashMap<>();
    private final Map<Class<?>, Map<Object, Object>> keyIndex = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private int refCount;
    private Map<Class<?>, List<Object>> savedTables;
    private IdentityHashMap<Object, Boolean> savedState;
    private IdentityHashMap<Object, Object[]> savedValues;

    /** A RealmList field's list and its contents at the start of the transaction. */
    private static final class SavedList {
        final RealmList<Object> list;
        final List<Object> items;

        SavedList(RealmList<Object> list) {
            this.list = list;
            this.items = new ArrayList<>(list.items);
        }
    }

    private RealmStore(RealmConfiguration config) {
        this.config = config;
        this.file = new File(config.getPath());
    }

    /** The store of config's file, loading (and migrating) it if no Realm has it open. */
    static RealmStore acquire(RealmConfiguration config) {
        synchronized (OPEN) {
            RealmStore store = OPEN.get(config.getPath());
            if (store == null) {
                store = new RealmStore(config);
                store.load();
                OPEN.put(config.getPath(), store);
            }
            store.refCount++;
            return store;
        }
    }

    void release() {
        synchronized (OPEN) {
            if (--refCount == 0) {
                OPEN.remove(file.getPath());
            }
        }
    }

    int openCount() {
        synchronized (OPEN) {
            return refCount;
        }
    }

    /** The open store that stores or deleted o, or null when o is unmanaged. */
    static RealmStore owner(Object o) {
        synchronized (OPEN) {
            for (RealmStore s : OPEN.values()) {
                synchronized (s) {
                    if (s.state.containsKey(o)) {
                        return s;
                    }
                }
            }
            return null;
        }
    }

    synchronized boolean isManaged(Object o) {
        return state.get(o) == Boolean.TRUE;
    }

    private void load() {
        JsonObject root = RealmFile.read(file);
        long wanted = config.getSchemaVersion();
        if (root != null) {
            long stored = root.get("version").getAsLong();
            if (stored > wanted) {
                throw new IllegalArgumentException("Provided schema version " + wanted
                        + " is less than last set version " + stored + ".");
            }
            // Only the stored version number decides whether a migration runs. Realm also compares
            // the stored schema with the models and demands a migration when they differ at the
            // same version. This stub never compares them.
            if (stored < wanted) {
                if (config.shouldDeleteRealmIfMigrationNeeded()) {
                    root = null;
                } else if (config.getMigration() == null) {
                    // Realm throws RealmMigrationNeededException in this case. This stub throws a
                    // plain RealmException instead, so a catch for the specific type will not see
                    // it.
                    throw new RealmException("Migration is required due to the schema version change from "
                            + stored + " to " + wanted + ", but no RealmMigration was provided: " + file);
                } else {
                    JsonObject work = root.deepCopy();
                    config.getMigration().migrate(new DynamicRealm(work), stored, wanted);
                    work.addProperty("version", wanted);
                    RealmFile.write(file, work);
                    root = work;
                }
            }
        }
        version = wanted;
        if (root == null) {
            RealmFile.write(file, RealmFile.encode(version, tables, raw));
        } else {
            RealmFile.bind(root, this);
        }
    }

    /** The live table of type, created empty when missing. */
    synchronized List<Object> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new ArrayList<>());
    }

    /** A copy of type's table, safe to read while other threads write. */
    synchronized List<Object> snapshot(Class<?> type) {
        List<Object> t = tables.get(type);
        return t == null ? new ArrayList<>() : new ArrayList<>(t);
    }

    // ---- transactions ----

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkWrite() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Takes the file's write lock (waiting for other threads) and records the state to roll back to. */
    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in this thread.");
        }
        writeLock.lock();
        synchronized (this) {
            savedTables = new LinkedHashMap<>();
            tables.forEach((k, v) -> savedTables.put(k, new ArrayList<>(v)));
            savedState = new IdentityHashMap<>(state);
            savedValues = new IdentityHashMap<>();
            for (List<Object> table : tables.values()) {
                for (Object o : table) {
                    savedValues.put(o, capture(o));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object[] capture(Object o) {
        Collection<Field> fields = ModelClass.of(o.getClass()).fields.values();
        Object[] values = new Object[fields.size()];
        int i = 0;
        for (Field f : fields) {
            Object v = ModelClass.get(f, o);
            values[i++] = v instanceof RealmList ? new SavedList((RealmList<Object>) v) : ModelClass.copyValue(v);
        }
        return values;
    }

    /** Links new objects reachable from stored ones, drops links to deleted ones, then writes the file. */
    void commit() {
        checkWrite();
        try {
            JsonObject doc;
            synchronized (this) {
                sweep();
                doc = RealmFile.encode(version, tables, raw);
            }
            RealmFile.write(file, doc);
        } catch (RuntimeException | Error e) {
            restore();
            throw e;
        } finally {
            end();
        }
    }

    /** Puts back every table, object field and list as they were at begin(). */
    void cancel() {
        checkWrite();
        try {
            restore();
        } finally {
            end();
        }
    }

    private synchronized void restore() {
        IdentityHashMap<Object, Boolean> back = savedState;
        for (Object o : state.keySet()) {
            back.putIfAbsent(o, Boolean.FALSE);
        }
        state = back;
        tables.clear();
        tables.putAll(savedTables);
        keyIndex.clear();
        for (Map.Entry<Object, Object[]> e : savedValues.entrySet()) {
            int i = 0;
            for (Field f : ModelClass.of(e.getKey().getClass()).fields.values()) {
                Object v = e.getValue()[i++];
                if (v instanceof SavedList) {
                    SavedList saved = (SavedList) v;
                    saved.list.items.clear();
                    saved.list.items.addAll(saved.items);
                    v = saved.list;
                }
                ModelClass.set(f, e.getKey(), ModelClass.copyValue(v));
            }
        }
    }

    private void end() {
        savedTables = null;
        savedState = null;
        savedValues = null;
        writeLock.unlock();
    }

    /** Realm copies objects linked to stored ones into the Realm; here they are stored as they are. */
    @SuppressWarnings("unchecked")
    private void sweep() {
        ArrayDeque<Object> work = new ArrayDeque<>();
        tables.values().forEach(work::addAll);
        while (!work.isEmpty()) {
            Object o = work.poll();
            for (Field f : ModelClass.of(o.getClass()).fields.values()) {
                Object v = ModelClass.get(f, o);
                if (v instanceof RealmList) {
                    RealmList<Object> list = (RealmList<Object>) v;
                    list.store = this;
                    for (int i = list.items.size() - 1; i >= 0; i--) {
                        Object e = list.items.get(i);
                        if (e != null && ModelClass.isModel(e.getClass())) {
                            Object linked = adopt(e, work);
                            if (linked == null) {
                                list.items.remove(i);
                            } else {
                                list.items.set(i, linked);
                            }
                        }
                    }
                } else if (v != null && ModelClass.isModel(v.getClass())) {
                    Object linked = adopt(v, work);
                    if (linked != v) {
                        ModelClass.set(f, o, linked);
                    }
                }
            }
        }
    }

    private Object adopt(Object v, ArrayDeque<Object> work) {
        Boolean s = state.get(v);
        if (s != null) {
            return s ? v : null;
        }
        ModelClass mc = ModelClass.of(v.getClass());
        Object existing = mc.primaryKey == null ? null : findByKey(mc, ModelClass.get(mc.primaryKey, v));
        if (existing != null) {
            for (Field f : mc.fields.values()) {
                ModelClass.set(f, existing, ModelClass.get(f, v));
            }
            work.add(existing);
            return existing;
        }
        register(v);
        work.add(v);
        return v;
    }

    // ---- writes (callers check the transaction) ----

    private void register(Object o) {
        table(o.getClass()).add(o);
        state.put(o, Boolean.TRUE);
        ModelClass mc = ModelClass.of(o.getClass());
        Map<Object, Object> index = keyIndex.get(o.getClass());
        if (index != null && mc.primaryKey != null) {
            index.put(ModelClass.keyOf(ModelClass.get(mc.primaryKey, o)), o);
        }
    }

    private Object findByKey(ModelClass mc, Object key) {
        Map<Object, Object> index = keyIndex.get(mc.type);
        if (index == null) {
            index = new HashMap<>();
            for (Object o : table(mc.type)) {
                index.put(ModelClass.keyOf(ModelClass.get(mc.primaryKey, o)), o);
            }
            keyIndex.put(mc.type, index);
        }
        return index.get(ModelClass.keyOf(key));
    }

    /** Managed deep copy of src; with update, objects whose primary key is stored get src's values. */
    @SuppressWarnings("unchecked")
    synchronized Object copyIn(Object src, boolean update, IdentityHashMap<Object, Object> done) {
        Boolean s = state.get(src);
        if (s != null) {
            if (!s) {
                throw new IllegalArgumentException("Only valid objects can be copied into Realm: this one was deleted.");
            }
            return src;
        }
        Object target = done.get(src);
        if (target != null) {
            return target;
        }
        ModelClass mc = ModelClass.of(src.getClass());
        if (mc.primaryKey != null) {
            Object key = ModelClass.get(mc.primaryKey, src);
            target = findByKey(mc, key);
            if (target != null && !update) {
                throw new RealmException("Primary key value already exists: " + key + " ('"
                        + mc.type.getSimpleName() + "')");
            }
        }
        boolean fresh = target == null;
        if (fresh) {
            target = mc.newInstance();
            if (mc.primaryKey != null) {
                ModelClass.set(mc.primaryKey, target, ModelClass.get(mc.primaryKey, src));
            }
            register(target);
        }
        done.put(src, target);
        for (Field f : mc.fields.values()) {
            Object v = ModelClass.get(f, src);
            // A managed object's list field is never null, as in Realm: a null list is stored empty.
            if (v instanceof RealmList || (v == null && RealmList.class.isAssignableFrom(f.getType()))) {
                List<Object> items = new ArrayList<>();
                for (Object e : v == null ? new ArrayList<>() : ((RealmList<Object>) v).items) {
                    items.add(e != null && ModelClass.isModel(e.getClass()) ? copyIn(e, update, done) : e);
                }
                RealmList<Object> list = fresh ? null : (RealmList<Object>) ModelClass.get(f, target);
                list = list != null ? list : new RealmList<>();
                list.items.clear();
                list.items.addAll(items);
                list.store = this;
                v = list;
            } else if (v != null && ModelClass.isModel(v.getClass())) {
                v = copyIn(v, update, done);
            }
            ModelClass.set(f, target, ModelClass.copyValue(v));
        }
        return target;
    }

    /** Unmanaged deep copy of src; an object reached twice is copied once. */
    @SuppressWarnings("unchecked")
    static Object copyOut(Object src, IdentityHashMap<Object, Object> done) {
        if (src == null) {
            return null;
        }
        Object copy = done.get(src);
        if (copy != null) {
            return copy;
        }
        ModelClass mc = ModelClass.of(src.getClass());
        copy = mc.newInstance();
        done.put(src, copy);
        for (Field f : mc.fields.values()) {
            Object v = ModelClass.get(f, src);
            if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : ((RealmList<Object>) v).items) {
                    list.items.add(e != null && ModelClass.isModel(e.getClass()) ? copyOut(e, done) : e);
                }
                v = list;
            } else if (v != null && ModelClass.isModel(v.getClass())) {
                v = copyOut(v, done);
            }
            ModelClass.set(f, copy, ModelClass.copyValue(v));
        }
        return copy;
    }

    synchronized Object createObject(Class<?> type, Object key) {
        ModelClass mc = ModelClass.of(type);
        if (mc.primaryKey == null) {
            throw new RealmException("'" + type.getSimpleName() + "' does not have a primary key defined");
        }
        if (findByKey(mc, key) != null) {
            throw new RealmException("Primary key value already exists: " + key + " ('" + type.getSimpleName() + "')");
        }
        Object o = mc.newInstance();
        Class<?> t = mc.primaryKey.getType();
        if (key instanceof Number && (t == int.class || t == Integer.class)) {
            key = ((Number) key).intValue();
        } else if (key instanceof Number && (t == long.class || t == Long.class)) {
            key = ((Number) key).longValue();
        }
        ModelClass.set(mc.primaryKey, o, key);
        register(o);
        return o;
    }

    /** Removes the stored objects among objects; links to them are dropped at commit. */
    synchronized void delete(Collection<?> objects) {
        Set<Class<?>> touched = new HashSet<>();
        for (Object o : objects) {
            if (state.get(o) == Boolean.TRUE) {
                state.put(o, Boolean.FALSE);
                touched.add(o.getClass());
            }
        }
        for (Class<?> type : touched) {
            table(type).removeIf(o -> state.get(o) == Boolean.FALSE);
            keyIndex.remove(type);
        }
    }

    /** Rewrites the file; like Realm, only when no other Realm has it open. */
    boolean compact() {
        if (openCount() > 1 || inTransaction()) {
            return false;
        }
        JsonObject doc;
        synchronized (this) {
            doc = RealmFile.encode(version, tables, raw);
        }
        RealmFile.write(file, doc);
        return true;
    }
}
