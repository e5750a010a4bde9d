// Stands in for the Firebase Realtime Database client's DatabaseReference (not served on Maven Central); its operations go to database/DatabaseClient.
package clouddb;

import com.google.firebase.database.DatabaseException;

import database.DatabaseClient;
import database.Interceptor2;
import database.Response2;
import paths.DatabasePath;
import tree.DataSnapshot;

/**
 * A location in the app's database. Operations run at once on the calling thread, and their
 * completions are called before they return.
 */
public final class DbRef {
    public final DatabaseClient client;
    public final DatabasePath path;

    public DbRef(DatabaseClient client, DatabasePath path) {
        this.client = client;
        this.path = path;
    }

    /**
     * The location one key below this one.
     */
    public final DbRef child(String key) {
        return new DbRef(client, path.append(new DatabasePath(key)));
    }

    /**
     * Replaces the value here (null removes it); the listener, if any, gets null or the failure.
     */
    public final void setValue(Object value, CompletionListener listener) {
        Response2 error = client.write(path, value);
        if (listener != null) {
            listener.onComplete(error);
        }
    }

    /**
     * Reads, changes and commits the value here as one step. Nothing listens to this database,
     * so there are no local events to fire and fireLocalEvents changes nothing.
     */
    public final void runTransaction(Interceptor2.Callback2 callback, boolean fireLocalEvents) {
        client.runTransaction(path, callback);
    }

    /**
     * Reads the value here once: onDataChange gets the snapshot, or onCancelled the failure when
     * the database cannot be read.
     */
    public final void addSingleValueListener(ValueListener listener) {
        DataSnapshot snapshot;
        try {
            snapshot = client.read(path);
        } catch (DatabaseException e) {
            listener.onCancelled(new Response2(e));
            return;
        }
        listener.onDataChange(snapshot);
    }

    public interface ValueListener {
        void onDataChange(DataSnapshot snapshot);

        void onCancelled(Response2 error);
    }

    public interface CompletionListener {
        void onComplete(Response2 error);
    }
}
