// Stands in for Dropbox (API v2 api and content hosts, OAuth2 authorize page and token endpoint): a local server keeping one account's files in a folder.
package cloudserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

/**
 * Dropbox on 127.0.0.1. The api host is served under "/2/", the content host under "/content/2/",
 * sign-in under "/oauth2/". Paths are Dropbox paths ("" is the root, "/a/b.txt", or "id:..."),
 * matched without regard to case; the files live under root. Requests carry "Authorization: Bearer"
 * with a token from the token endpoint; an unknown token or one past its expiry gets 401.
 */
public final class DropboxServer extends NanoHTTPD {
    public final File root;
    public String displayName = "Local User";
    public String email = "local@127.0.0.1";
    public String accountId = "dbid:local-" + UUID.randomUUID().toString().substring(0, 8);
    /** Bytes the account may hold. */
    public long allocated = 2L * 1024 * 1024 * 1024;
    /** Entries per list_folder page; further entries come through list_folder/continue. */
    public int pageSize = 500;
    /** Lifetime of the access tokens the token endpoint gives. */
    public long tokenLifetimeSeconds = 14400;

    /** Requests served, as "METHOD /path", in order. */
    public final List<String> requests = new ArrayList<>();

    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** Authorization code to "client_id redirect_uri". */
    private final Map<String, String> codes = new HashMap<>();
    /** Lower-case path to id, and back; an item keeps its id when moved. */
    private final Map<String, String> ids = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> sessions = new HashMap<>();
    /** Temporary and shared links: link key to lower-case path. */
    private final Map<String, String> links = new HashMap<>();
    private final Map<String, String> sharedLinks = new HashMap<>();

    public DropboxServer(File root) throws IOException {
        super("127.0.0.1", 0);
        this.root = root;
        root.mkdirs();
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    public String apiUrl() {
        return baseUrl() + "2/";
    }

    public String contentUrl() {
        return baseUrl() + "content/2/";
    }

    public String authorizeUrl() {
        return baseUrl() + "oauth2/authorize";
    }

    public String tokenUrl() {
        return baseUrl() + "oauth2/token";
    }

    /** Lets every access token given so far run out, as time would. */
    public synchronized void expireAccessTokens() {
        for (String token : accessTokens.keySet()) {
            accessTokens.put(token, 0L);
        }
    }

    public synchronized boolean isValidToken(String token) {
        Long expiry = accessTokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String uri = session.getUri();
        requests.add(session.getMethod() + " " + uri);
        try {
            byte[] body = readBody(session);
            if (uri.startsWith("/oauth2/")) {
                return oauth(session, uri.substring("/oauth2/".length()), body);
            }
            if (uri.startsWith("/link/")) {
                String path = links.containsKey(uri.substring(6)) ? links.get(uri.substring(6)) : sharedLinks.get(uri.substring(6));
                File file = path == null ? null : resolve(path);
                if (file == null || !file.isFile()) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no such link");
                }
                return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new FileInputStream(file), file.length());
            }
            String auth = session.getHeaders().get("authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            if (token == null || !accessTokens.containsKey(token)) {
                return error(Response.Status.UNAUTHORIZED, "invalid_access_token", new JsonObject());
            }
            if (!isValidToken(token)) {
                return error(Response.Status.UNAUTHORIZED, "expired_access_token", new JsonObject());
            }
            if (uri.startsWith("/content/2/")) {
                String arg = session.getHeaders().get("dropbox-api-arg");
                if (arg == null && session.getParms().get("arg") != null) {
                    arg = session.getParms().get("arg");
                }
                return content(uri.substring("/content/2/".length()), arg == null ? new JsonObject() : JsonParser.parseString(arg).getAsJsonObject(), body);
            }
            if (uri.startsWith("/2/")) {
                JsonObject args = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                return api(uri.substring(3), args);
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "unknown endpoint " + uri);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", "Error in call: " + e);
        }
    }

    private Response oauth(IHTTPSession session, String endpoint, byte[] body) throws IOException {
        if (endpoint.equals("authorize")) {
            Map<String, String> parms = session.getParms();
            String clientId = parms.get("client_id");
            String redirectUri = parms.get("redirect_uri");
            if (clientId == null || redirectUri == null || !"code".equals(parms.get("response_type"))) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/html", "<html><body>Invalid authorization request</body></html>");
            }
            if (parms.get("allow") == null) {
                String allow = "/oauth2/authorize?" + session.getQueryParameterString() + "&allow=1";
                return newFixedLengthResponse(Response.Status.OK, "text/html", "<html><body><p>Allow " + escape(clientId)
                        + " to use the files of " + escape(displayName) + "?</p><a id=\"allow\" href=\""
                        + escape(allow) + "\">Allow</a></body></html>");
            }
            String code = UUID.randomUUID().toString();
            codes.put(code, clientId + " " + redirectUri);
            String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code
                    + (parms.get("state") != null ? "&state=" + URLEncoder.encode(parms.get("state"), "UTF-8") : "");
            Response response = newFixedLengthResponse(Response.Status.FOUND, "text/html", "");
            response.addHeader("Location", location);
            return response;
        }
        if (!endpoint.equals("token")) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "unknown endpoint");
        }
        Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        if ("authorization_code".equals(form.get("grant_type"))) {
            String issuedTo = codes.remove(String.valueOf(form.get("code")));
            // The code is checked only against the client id and redirect URI it was issued for;
            // no client_secret or PKCE code_verifier is asked for here, unlike Dropbox, which
            // refuses the exchange without one of them.
            if (issuedTo == null || !issuedTo.equals(form.get("client_id") + " " + form.get("redirect_uri"))) {
                return tokenError("invalid_grant", "code doesn't exist or has expired");
            }
            // A refresh token is issued on every code exchange here, while Dropbox returns one
            // only when the authorization asked for token_access_type=offline.
            String refresh = UUID.randomUUID().toString();
            refreshTokens.put(refresh, form.get("client_id"));
            answer.addProperty("refresh_token", refresh);
            answer.addProperty("uid", accountId);
            answer.addProperty("account_id", accountId);
            answer.addProperty("scope", "files.content.read files.content.write");
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            String clientId = refreshTokens.get(String.valueOf(form.get("refresh_token")));
            if (clientId == null || (form.get("client_id") != null && !clientId.equals(form.get("client_id")))) {
                return tokenError("invalid_grant", "refresh token is malformed");
            }
        } else {
            return tokenError("unsupported_grant_type", "unknown grant_type");
        }
        String access = "sl." + UUID.randomUUID();
        accessTokens.put(access, System.currentTimeMillis() + tokenLifetimeSeconds * 1000);
        answer.addProperty("access_token", access);
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", tokenLifetimeSeconds);
        return json(answer);
    }

    private Response api(String endpoint, JsonObject args) throws IOException {
        switch (endpoint) {
            case "users/get_current_account": {
                JsonObject name = new JsonObject();
                name.addProperty("display_name", displayName);
                name.addProperty("familiar_name", displayName.split(" ")[0]);
                JsonObject account = new JsonObject();
                account.addProperty("account_id", accountId);
                account.add("name", name);
                account.addProperty("email", email);
                account.addProperty("email_verified", true);
                return json(account);
            }
            case "users/get_space_usage": {
                JsonObject allocation = new JsonObject();
                allocation.addProperty(".tag", "individual");
                allocation.addProperty("allocated", allocated);
                JsonObject usage = new JsonObject();
                usage.addProperty("used", FileTree.size(root));
                usage.add("allocation", allocation);
                return json(usage);
            }
            case "files/get_metadata": {
                File file = resolve(string(args, "path"));
                return file != null && file.exists() ? json(metadata(file)) : notFound("path");
            }
            case "files/list_folder":
            case "files/list_folder/continue": {
                String path;
                int offset = 0;
                if (endpoint.endsWith("continue")) {
                    // The cursor holds only the next offset and the path, so continue lists the
                    // folder as it is now from that position; Dropbox cursors instead report the
                    // changes made since, deletions included.
                    String[] cursor = new String(Base64.getUrlDecoder().decode(string(args, "cursor")), StandardCharsets.UTF_8).split("\n", 2);
                    offset = Integer.parseInt(cursor[0]);
                    path = cursor[1];
                } else {
                    path = string(args, "path");
                }
                // The recursive and limit arguments are ignored: only the folder's direct children
                // are listed, pageSize entries at a time, whereas Dropbox honours both.
                File folder = resolve(path);
                if (folder == null || !folder.isDirectory()) {
                    return notFound("path");
                }
                File[] children = folder.listFiles();
                Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
                com.google.gson.JsonArray entries = new com.google.gson.JsonArray();
                int end = Math.min(children.length, offset + pageSize);
                for (int i = offset; i < end; i++) {
                    entries.add(metadata(children[i]));
                }
                JsonObject page = new JsonObject();
                page.add("entries", entries);
                page.addProperty("cursor", Base64.getUrlEncoder().encodeToString((end + "\n" + path).getBytes(StandardCharsets.UTF_8)));
                page.addProperty("has_more", end < children.length);
                return json(page);
            }
            case "files/search": {
                File folder = resolve(string(args, "path"));
                if (folder == null || !folder.isDirectory()) {
                    return notFound("path");
                }
                List<File> found = new ArrayList<>();
                // Matches every file or folder whose name contains the query, walked depth-first
                // in name order; the mode argument is ignored and file contents are never
                // searched, unlike Dropbox.
                search(folder, string(args, "query").toLowerCase(Locale.ROOT), found);
                int start = args.has("start") ? args.get("start").getAsInt() : 0;
                int max = args.has("max_results") ? args.get("max_results").getAsInt() : 100;
                com.google.gson.JsonArray matches = new com.google.gson.JsonArray();
                int end = Math.min(found.size(), start + max);
                for (int i = start; i < end; i++) {
                    JsonObject type = new JsonObject();
                    type.addProperty(".tag", "filename");
                    JsonObject match = new JsonObject();
                    match.add("match_type", type);
                    match.add("metadata", metadata(found.get(i)));
                    matches.add(match);
                }
                JsonObject result = new JsonObject();
                result.add("matches", matches);
                result.addProperty("more", end < found.size());
                result.addProperty("start", end);
                return json(result);
            }
            case "files/create_folder": {
                File folder = target(string(args, "path"), args);
                if (folder == null) {
                    return conflict("path");
                }
                folder.mkdirs();
                return json(metadata(folder));
            }
            case "files/delete": {
                File file = resolve(string(args, "path"));
                if (file == null || !file.exists()) {
                    return notFound("path_lookup");
                }
                JsonObject metadata = metadata(file);
                FileTree.delete(file);
                return json(metadata);
            }
            case "files/move":
            case "files/copy": {
                File from = resolve(string(args, "from_path"));
                if (from == null || !from.exists()) {
                    return notFound("from_lookup");
                }
                File to = target(string(args, "to_path"), args);
                if (to == null) {
                    return conflict("to");
                }
                if (endpoint.equals("files/move")) {
                    String id = ids.remove(lower(from));
                    Files.move(from.toPath(), to.toPath());
                    if (id != null) {
                        ids.put(lower(to), id);
                    }
                } else {
                    FileTree.copy(from, to);
                }
                return json(metadata(to));
            }
            case "files/get_temporary_link": {
                File file = resolve(string(args, "path"));
                if (file == null || !file.isFile()) {
                    return notFound("path");
                }
                // Temporary links here never expire and last until the server stops, whereas
                // Dropbox's expire after four hours.
                String key = UUID.randomUUID().toString();
                links.put(key, lower(file));
                JsonObject result = new JsonObject();
                result.add("metadata", metadata(file));
                result.addProperty("link", baseUrl() + "link/" + key);
                return json(result);
            }
            case "sharing/create_shared_link_with_settings":
            case "sharing/list_shared_links": {
                // The path is always resolved, and an absent one resolves to root, so
                // list_shared_links gives the link of one item only; Dropbox lists every shared
                // link of the account when no path is given.
                File file = resolve(string(args, "path"));
                if (file == null || !file.exists()) {
                    return notFound("path");
                }
                String key = null;
                for (Map.Entry<String, String> link : sharedLinks.entrySet()) {
                    if (link.getValue().equals(lower(file))) {
                        key = link.getKey();
                    }
                }
                if (endpoint.startsWith("sharing/create")) {
                    if (key != null) {
                        return conflict("shared_link_already_exists");
                    }
                    key = UUID.randomUUID().toString().substring(0, 15) + "/" + file.getName();
                    sharedLinks.put(key, lower(file));
                    return json(sharedLink(file, key));
                }
                com.google.gson.JsonArray shared = new com.google.gson.JsonArray();
                if (key != null) {
                    shared.add(sharedLink(file, key));
                }
                JsonObject result = new JsonObject();
                result.add("links", shared);
                result.addProperty("has_more", false);
                return json(result);
            }
            default:
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", "Unknown API function: \"" + endpoint + "\"");
        }
    }

    private Response content(String endpoint, JsonObject arg, byte[] body) throws IOException {
        switch (endpoint) {
            case "files/download": {
                File file = resolve(string(arg, "path"));
                // A folder at the path gets path/not_found here, where Dropbox answers
                // path/not_file.
                if (file == null || !file.isFile()) {
                    return notFound("path");
                }
                Response response = newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new FileInputStream(file), file.length());
                response.addHeader("Dropbox-API-Result", metadata(file).toString());
                return response;
            }
            case "files/upload": {
                // The upload's mode and client_modified arguments are ignored: an existing file
                // always gives a path conflict unless autorename is set, even with overwrite mode,
                // and client_modified always reports the local file time.
                File file = target(string(arg, "path"), arg);
                return file == null ? conflict("path") : json(write(file, body));
            }
            case "files/upload_session/start": {
                String id = UUID.randomUUID().toString();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(body);
                sessions.put(id, data);
                JsonObject result = new JsonObject();
                result.addProperty("session_id", id);
                return json(result);
            }
            case "files/upload_session/append_v2":
            case "files/upload_session/finish": {
                JsonObject cursor = arg.getAsJsonObject("cursor");
                ByteArrayOutputStream data = sessions.get(string(cursor, "session_id"));
                if (data == null) {
                    return conflict("not_found");
                }
                if (cursor.get("offset").getAsLong() != data.size()) {
                    JsonObject offset = new JsonObject();
                    offset.addProperty("correct_offset", data.size());
                    return error(Response.Status.CONFLICT, "incorrect_offset", offset);
                }
                data.write(body);
                if (endpoint.endsWith("append_v2")) {
                    return newFixedLengthResponse(Response.Status.OK, "application/json", "null");
                }
                JsonObject commit = arg.getAsJsonObject("commit");
                File file = target(string(commit, "path"), commit);
                if (file == null) {
                    return conflict("path");
                }
                sessions.remove(string(cursor, "session_id"));
                return json(write(file, data.toByteArray()));
            }
            default:
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", "Unknown API function: \"" + endpoint + "\"");
        }
    }

    /** The file at a Dropbox path or id, matching names without regard to case; null when a folder on the way is missing. */
    public File resolve(String path) {
        if (path.startsWith("id:")) {
            for (Map.Entry<String, String> id : ids.entrySet()) {
                if (id.getValue().equals(path)) {
                    return resolve(id.getKey());
                }
            }
            return null;
        }
        File file = root;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (!file.isDirectory()) {
                return null;
            }
            File next = new File(file, part);
            for (String name : file.list()) {
                if (name.equalsIgnoreCase(part)) {
                    next = new File(file, name);
                }
            }
            file = next;
        }
        return file;
    }

    /** Where a new item at path goes: with autorename a free "name (n).ext", else null when taken. */
    private File target(String path, JsonObject args) {
        File file = resolve(path);
        if (file == null || !file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
            return null;
        }
        if (!file.exists()) {
            return file;
        }
        if (!args.has("autorename") || !args.get("autorename").getAsBoolean()) {
            return null;
        }
        String name = file.getName();
        int dot = file.isDirectory() ? -1 : name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int n = 1; ; n++) {
            File renamed = resolve(path.substring(0, path.lastIndexOf('/') + 1) + stem + " (" + n + ")" + extension);
            if (!renamed.exists()) {
                return renamed;
            }
        }
    }

    private JsonObject metadata(File file) {
        JsonObject entry = new JsonObject();
        entry.addProperty(".tag", file.isDirectory() ? "folder" : "file");
        entry.addProperty("name", file.getName());
        entry.addProperty("path_lower", lower(file));
        entry.addProperty("path_display", display(file));
        String id = ids.get(lower(file));
        if (id == null) {
            id = "id:" + UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            ids.put(lower(file), id);
        }
        entry.addProperty("id", id);
        if (file.isFile()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String modified = format.format(new Date(file.lastModified()));
            entry.addProperty("client_modified", modified);
            entry.addProperty("server_modified", modified);
            // Rev is the file's modification time in milliseconds, written in hex, so two writes
            // within the same millisecond share a rev; Dropbox file metadata also carries a
            // content_hash, which this omits.
            entry.addProperty("rev", Long.toHexString(file.lastModified()));
            entry.addProperty("size", file.length());
        }
        return entry;
    }

    private JsonObject sharedLink(File file, String key) {
        JsonObject link = metadata(file);
        link.addProperty("url", baseUrl() + "link/" + key);
        JsonObject visibility = new JsonObject();
        visibility.addProperty(".tag", "public");
        JsonObject permissions = new JsonObject();
        permissions.add("resolved_visibility", visibility);
        permissions.addProperty("can_revoke", true);
        link.add("link_permissions", permissions);
        return link;
    }

    private String lower(File file) {
        return display(file).toLowerCase(Locale.ROOT);
    }

    /** The Dropbox path of a file under root, "" for root itself. */
    private String display(File file) {
        String relative = root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
        return relative.isEmpty() ? "" : "/" + relative;
    }

    private JsonObject write(File file, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return metadata(file);
    }

    private void search(File folder, String query, List<File> found) {
        File[] children = folder.listFiles();
        Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        for (File child : children) {
            if (child.getName().toLowerCase(Locale.ROOT).contains(query)) {
                found.add(child);
            }
            if (child.isDirectory()) {
                search(child, query, found);
            }
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value instanceof JsonNull ? "" : value.getAsString();
    }

    private static Response json(JsonObject object) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", object.toString());
    }

    /** Dropbox's error answer: {"error_summary": "tag/...", "error": {".tag": tag, ...}}. */
    private static Response error(Response.Status status, String tag, JsonObject error) {
        error.addProperty(".tag", tag);
        JsonObject answer = new JsonObject();
        answer.addProperty("error_summary", tag + "/...");
        answer.add("error", error);
        return newFixedLengthResponse(status, "application/json", answer.toString());
    }

    /** 409 with a lookup error of not_found under the tag, e.g. "path/not_found/...". */
    private static Response notFound(String tag) {
        JsonObject reason = new JsonObject();
        reason.addProperty(".tag", "not_found");
        JsonObject error = new JsonObject();
        error.add(tag, reason);
        JsonObject answer = new JsonObject();
        error.addProperty(".tag", tag);
        answer.addProperty("error_summary", tag + "/not_found/...");
        answer.add("error", error);
        return newFixedLengthResponse(Response.Status.CONFLICT, "application/json", answer.toString());
    }

    private static Response conflict(String tag) {
        return error(Response.Status.CONFLICT, tag, new JsonObject());
    }

    private static Response tokenError(String error, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("error_description", description);
        return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json", answer.toString());
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The request body, by its Content-Length or in chunks. */
    private static byte[] readBody(IHTTPSession session) throws IOException {
        InputStream in = session.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String length = session.getHeaders().get("content-length");
        if (length != null) {
            copy(in, out, Long.parseLong(length));
        } else if ("chunked".equalsIgnoreCase(session.getHeaders().get("transfer-encoding"))) {
            for (long size; (size = Long.parseLong(line(in).split(";")[0].trim(), 16)) > 0; line(in)) {
                copy(in, out, size);
            }
            while (!line(in).isEmpty()) {
                // trailers
            }
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buffer = new byte[8192];
        while (size > 0) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, size));
            if (read < 0) {
                throw new IOException("body ended early");
            }
            out.write(buffer, 0, read);
            size -= read;
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("body ended early");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
