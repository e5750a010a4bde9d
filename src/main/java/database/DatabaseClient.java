package database;

import android.content.Context;

import com.google.firebase.database.DatabaseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import clouddb.DbRef;
import dbevents.CallInfo;
import it.ixnenex.tdownloader.TDownloadedApplication;
import mapping.JsonConverter;
import paths.DatabasePath;
import paths.ValueWriter;
import timber.log.Timber;
import tree.DataSnapshot;
import tree.DbReference;
import tree.DbValues;
import tree.Priority;

/**
 * The app's database: one JSON tree kept in the file clouddb.json in the app's files dir. Reads
 * and writes are serialized, and every committed change is written to the file before its
 * completion is called.
 */
public final class DatabaseClient {
    public static DatabaseClient instance;
    public final File file;
    public DbReference root;

    public DatabaseClient(File file) {
        this.file = file;
    }

    public static synchronized DatabaseClient getInstance() {
        if (instance == null) {
            Context context = TDownloadedApplication.appContext;
            instance = new DatabaseClient(new File(context.getFilesDir(), "clouddb.json"));
        }
        return instance;
    }

    /**
     * A reference to the top of the tree.
     */
    public final DbRef getReference() {
        return new DbRef(this, new DatabasePath(""));
    }

    /**
     * Runs callback.intercept on the current data at path and commits the tree the request holds
     * when it returns; a thrown exception or a failed save commits nothing. onComplete runs after
     * the lock is released, with the snapshot at path.
     */
    public final void runTransaction(DatabasePath path, Interceptor2.Callback2 callback) {
        Response2 error = null;
        DbReference node;
        synchronized (this) {
            DbReference current;
            try {
                current = load();
            } catch (DatabaseException e) {
                current = null;
                error = new Response2(e);
            }
            if (current == null) {
                node = DbReference.EMPTY;
            } else {
                node = current.child(path);
                try {
                    Request2 request = new Request2(current, path);
                    Interceptor2.Outcome outcome = callback.intercept(request);
                    if (outcome != null) {
                        DbReference next = resolveServerValues((DbReference) outcome.request.manager.a, System.currentTimeMillis());
                        save(next);
                        node = next.child(path);
                    }
                } catch (DatabaseException e) {
                    error = new Response2(e);
                } catch (RuntimeException e) {
                    error = new Response2(new DatabaseException("Transaction failed: " + e.getMessage(), e));
                }
            }
        }
        callback.onComplete(error, new CallInfo(new DataSnapshot(node)));
    }

    /**
     * Replaces the value at path with the object's plain form (null removes it) and saves the
     * tree. Returns the failure, or null on success.
     */
    public final Response2 write(DatabasePath path, Object value) {
        synchronized (this) {
            try {
                Object plain = JsonConverter.toJson(value);
                new ValueWriter(path).write(plain);
                DbReference next = load().setAt(path, DbValues.wrap(plain, Priority.DEFAULT));
                save(resolveServerValues(next, System.currentTimeMillis()));
                return null;
            } catch (DatabaseException e) {
                return new Response2(e);
            } catch (RuntimeException e) {
                return new Response2(new DatabaseException("Write failed: " + e.getMessage(), e));
            }
        }
    }

    /**
     * The snapshot at path as it is now. Throws DatabaseException when the file cannot be read.
     */
    public final DataSnapshot read(DatabasePath path) {
        synchronized (this) {
            return new DataSnapshot(load().child(path));
        }
    }

    /**
     * The tree in memory, read from the file on first use. A missing file is an empty tree.
     */
    private DbReference load() {
        if (root != null) {
            return root;
        }
        if (!file.exists()) {
            root = DbReference.EMPTY;
            return root;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object plain = JsonConverter.gson.fromJson(reader, Object.class);
            root = DbValues.wrap(plain, Priority.DEFAULT);
            return root;
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "database file unreadable");
            throw new DatabaseException("Cannot read " + file, e);
        }
    }

    /**
     * Writes the tree to a temporary file and renames it over the old one, so a failed write
     * leaves the previous data. The in-memory tree changes only after the rename.
     */
    private void save(DbReference next) {
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            Object plain = next.getValue();
            writer.write(JsonConverter.gson.toJson(plain == null ? new HashMap<String, Object>() : plain));
        } catch (IOException e) {
            tmp.delete();
            throw new DatabaseException("Cannot write " + file, e);
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new DatabaseException("Cannot replace " + file);
        }
        root = next;
    }

    /**
     * Replaces every {".sv": "timestamp"} node with the commit time.
     */
    private static DbReference resolveServerValues(DbReference node, long now) {
        if (node.leaf != null || node.children.isEmpty()) {
            return node;
        }
        if (node.children.size() == 1 && "timestamp".equals(node.child(".sv").leaf)) {
            return new DbReference(now, Collections.<String, DbReference>emptyMap());
        }
        TreeMap<String, DbReference> map = null;
        for (Map.Entry<String, DbReference> entry : node.children.entrySet()) {
            DbReference resolved = resolveServerValues(entry.getValue(), now);
            if (resolved != entry.getValue()) {
                if (map == null) {
                    map = new TreeMap<>(node.children);
                }
                map.put(entry.getKey(), resolved);
            }
        }
        return map == null ? node : new DbReference(null, Collections.unmodifiableMap(map));
    }
}
