// Stands in for the Firebase Realtime Database client (FirebaseDatabase, not served on Maven Central): it keeps no data itself but reads and writes the tree on a database server through the REST protocol.
package database;

import com.google.firebase.database.DatabaseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import clouddb.DbRef;
import dbevents.CallInfo;
import it.ixnenex.tdownloader.TDownloadedApplication;
import mapping.JsonConverter;
import paths.DatabasePath;
import paths.ValueWriter;
import tree.DataSnapshot;
import tree.DbReference;
import tree.DbValues;
import tree.Priority;

/**
 * The app's database: one JSON tree kept by the server at the address DatabaseEndpoints gives, so
 * every install of the app shares it. "GET /path.json" reads a node, "PUT /path.json" replaces it;
 * a transaction reads the node with its ETag and writes it back only if it is unchanged
 * ("if-match"), and runs again on the newer data when it was changed meanwhile.
 */
public final class DatabaseClient {
    /** Tries a transaction gets before it fails, as the real client. */
    public static final int MAX_TRIES = 25;

    public static DatabaseClient instance;

    public static synchronized DatabaseClient getInstance() {
        if (instance == null) {
            instance = new DatabaseClient();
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
     * Runs callback.intercept on the current data at path and commits the data the request holds
     * there when it returns, unless the server's data changed meanwhile: then it runs again on the
     * new data. A thrown exception, a null outcome or a failed save commits nothing. onComplete
     * gets the snapshot at path as the server keeps it.
     */
    public final void runTransaction(DatabasePath path, Interceptor2.Callback2 callback) {
        Response2 error = null;
        DbReference node = DbReference.EMPTY;
        try {
            Reply current = call("GET", path, null, null);
            for (int tries = 1; ; tries++) {
                node = current.node;
                Request2 request = new Request2(DbReference.EMPTY.setAt(path, current.node), path);
                Interceptor2.Outcome outcome = callback.intercept(request);
                if (outcome == null) {
                    break;
                }
                Object plain = ((DbReference) outcome.request.manager.a).child(path).getValue();
                current = call("PUT", path, plain, current.etag);
                if (current.status == HttpURLConnection.HTTP_OK) {
                    node = current.node;
                    break;
                }
                if (tries == MAX_TRIES) {
                    throw new DatabaseException("Transaction at " + path + " failed: the data kept changing");
                }
            }
        } catch (DatabaseException e) {
            error = new Response2(e);
        } catch (RuntimeException e) {
            error = new Response2(new DatabaseException("Transaction failed: " + e.getMessage(), e));
        }
        callback.onComplete(error, new CallInfo(new DataSnapshot(node)));
    }

    /**
     * Replaces the value at path with the object's plain form (null removes it). Returns the
     * failure, or null on success.
     */
    public final Response2 write(DatabasePath path, Object value) {
        try {
            Object plain = JsonConverter.toJson(value);
            new ValueWriter(path).write(plain);
            call("PUT", path, plain, null);
            return null;
        } catch (DatabaseException e) {
            return new Response2(e);
        } catch (RuntimeException e) {
            return new Response2(new DatabaseException("Write failed: " + e.getMessage(), e));
        }
    }

    /**
     * The snapshot at path as it is now. Throws DatabaseException when the server cannot be read.
     */
    public final DataSnapshot read(DatabasePath path) {
        return new DataSnapshot(call("GET", path, null, null).node);
    }

    /** A server answer: its status, the node it holds and that node's ETag. */
    private static final class Reply {
        final int status;
        final DbReference node;
        final String etag;

        Reply(int status, DbReference node, String etag) {
            this.status = status;
            this.node = node;
            this.etag = etag;
        }
    }

    /**
     * One request for the node at path. A PUT sends the plain value (with ifMatch, only if the node's
     * ETag is still that); 200 and 412 (changed meanwhile) answer the node as the server keeps it.
     */
    private Reply call(String method, DatabasePath path, Object plain, String ifMatch) {
        String base = DatabaseEndpoints.baseUrl(TDownloadedApplication.appContext);
        if (base.isEmpty()) {
            throw new DatabaseException("No database address is set");
        }
        StringBuilder url = new StringBuilder(base);
        for (String key : path.segments) {
            url.append('/').append(URLEncoder.encode(key, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        url.append(path.segments.isEmpty() ? "/.json" : ".json");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            connection.setRequestProperty("X-Firebase-ETag", "true");
            if (ifMatch != null) {
                connection.setRequestProperty("if-match", ifMatch);
            }
            if (method.equals("PUT")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(JsonConverter.gson.toJson(plain).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            boolean answered = status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_PRECON_FAILED;
            String body;
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (!answered) {
                throw new DatabaseException(method + " " + path + " failed: " + status + " " + body);
            }
            Object value = JsonConverter.gson.fromJson(body, Object.class);
            return new Reply(status, DbValues.wrap(value, Priority.DEFAULT), connection.getHeaderField("ETag"));
        } catch (IOException e) {
            throw new DatabaseException("Cannot reach the database at " + base + ": " + e.getMessage(), e);
        }
    }
}
