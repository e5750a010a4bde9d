// Stands in for the Firebase Realtime Database server: a local server that keeps the app's JSON tree in a folder and serves its REST protocol.
package databaseserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;

import fi.iki.elonen.NanoHTTPD;
import paths.DatabasePath;
import tree.DbReference;
import tree.DbValues;
import tree.Priority;

/**
 * The realtime database on 127.0.0.1, keeping one JSON tree in database.json in its folder (read at
 * start, rewritten on each change). "GET /a/b.json" answers the node at a/b (null when there is none)
 * and, asked with "X-Firebase-ETag: true", its ETag. "PUT /a/b.json" replaces the node with the JSON
 * body (null removes it), {".sv": "timestamp"} becoming the commit time, and answers the node as
 * stored; with "if-match" it is written only while the node's ETag is still that one, else 412 answers
 * the node as it is now with its ETag.
 */
public final class DatabaseServer extends NanoHTTPD {
    private static final Gson GSON = new Gson();

    public final File file;
    private DbReference root = DbReference.EMPTY;

    public DatabaseServer(File folder) throws IOException {
        super("127.0.0.1", 0);
        folder.mkdirs();
        this.file = new File(folder, "database.json");
        if (file.exists()) {
            root = DbValues.wrap(GSON.fromJson(Files.readString(file.toPath()), Object.class), Priority.DEFAULT);
        }
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    /** The base URL, without a trailing slash (database.DatabaseEndpoints takes it). */
    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (!uri.endsWith(".json")) {
            return json(Response.Status.NOT_FOUND, "{\"error\":\"404 Not Found\"}", null);
        }
        DatabasePath path = new DatabasePath(uri.substring(0, uri.length() - ".json".length()));
        try {
            if (session.getMethod() == Method.GET) {
                return node(Response.Status.OK, path);
            }
            if (session.getMethod() != Method.PUT) {
                return json(Response.Status.METHOD_NOT_ALLOWED, "{\"error\":\"method not allowed\"}", null);
            }
            String ifMatch = session.getHeaders().get("if-match");
            if (ifMatch != null && !ifMatch.equals(etag(root.child(path)))) {
                return node(Response.Status.PRECONDITION_FAILED, path);
            }
            Object value = GSON.fromJson(body(session), Object.class);
            DbReference next = root.setAt(path, resolveServerValues(DbValues.wrap(value, Priority.DEFAULT), System.currentTimeMillis()));
            save(next);
            return node(Response.Status.OK, path);
        } catch (IOException | RuntimeException e) {
            return json(Response.Status.BAD_REQUEST, GSON.toJson(Collections.singletonMap("error", String.valueOf(e.getMessage()))), null);
        }
    }

    private Response node(Response.Status status, DatabasePath path) {
        DbReference node = root.child(path);
        return json(status, GSON.toJson(sorted(node)), etag(node));
    }

    private static Response json(Response.Status status, String body, String etag) {
        Response response = newFixedLengthResponse(status, "application/json; charset=utf-8", body);
        if (etag != null) {
            response.addHeader("ETag", etag);
        }
        return response;
    }

    private static String body(IHTTPSession session) throws IOException {
        int length = Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"));
        return new String(session.getInputStream().readNBytes(length), StandardCharsets.UTF_8);
    }

    /** Writes the tree to a temporary file and moves it over the old one, then keeps it. */
    private void save(DbReference next) throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        Object plain = sorted(next);
        Files.writeString(tmp.toPath(), GSON.toJson(plain == null ? new HashMap<String, Object>() : plain));
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        root = next;
    }

    /** The node as plain values with its keys in order, so equal nodes give equal JSON. */
    private static Object sorted(DbReference node) {
        if (node.leaf != null || node.children.isEmpty()) {
            return node.leaf;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, DbReference> entry : node.children.entrySet()) {
            map.put(entry.getKey(), sorted(entry.getValue()));
        }
        return map;
    }

    /** A hash of the node's JSON, which changes with any change of the node. */
    private static String etag(DbReference node) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(GSON.toJson(sorted(node)).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
