// Stand-in for the Google Drive v3 REST API (files, about, permissions, resumable uploads) and Google's OAuth authorisation page and token endpoint, keeping real files under a folder.
package cloudserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * A Google Drive on this machine, bound to 127.0.0.1 on a free port. Every file and folder under
 * root is a Drive item with a stable id; root itself answers to the alias "root". The REST API is
 * under /drive/v3/, uploads under /upload/drive/v3/, the authorisation page at /o/oauth2/auth and
 * the token endpoint at /oauth2/v4/token. Access tokens expire; a refresh token gives new ones.
 * A file shared with "anyone" is served without a token at its webViewLink.
 */
public final class GoogleDriveServer extends NanoHTTPD {
    public static final String FOLDER = "application/vnd.google-apps.folder";

    public final File root;
    public final String email = "drive.user@localhost";
    public final String permissionId = "local-drive-user";
    public long quotaLimit = 15L * 1024 * 1024 * 1024;
    public long tokenLifetimeSeconds = 3600;
    /** While set, opening an upload session is refused with 403. */
    public volatile boolean refuseUploads;

    private final Gson gson = new Gson();
    private final Map<String, File> files = new HashMap<>();
    private final Map<String, String> ids = new HashMap<>();
    private final Set<String> trashed = new HashSet<>();
    private final Set<String> shared = new HashSet<>();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Set<String> refreshTokens = new HashSet<>();
    private final Map<String, Map<String, String>> authRequests = new HashMap<>();
    private final Map<String, Map<String, String>> codes = new HashMap<>();
    private final Map<String, Integer> pageTokens = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private int nextId;
    /** The body of the request being served, read before any answer so a kept-alive connection stays in step. */
    private byte[] requestBody = new byte[0];

    /** A resumable upload: where the file goes and the bytes received so far. */
    private static final class Upload {
        File target;
        long total;
        ByteArrayOutputStream received = new ByteArrayOutputStream();
    }

    public GoogleDriveServer(File root) throws IOException {
        super("127.0.0.1", 0);
        this.root = root;
        root.mkdirs();
        files.put("root", root);
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    public String apiUrl() {
        return url() + "/drive/v3/";
    }

    public String uploadUrl() {
        return url() + "/upload/drive/v3/";
    }

    public String authorizeUrl() {
        return url() + "/o/oauth2/auth";
    }

    public String tokenUrl() {
        return url() + "/oauth2/v4/token";
    }

    /** The Drive id of a file under root (root itself is "root"). */
    public synchronized String idOf(File file) {
        File canonical = canonical(file);
        if (canonical.equals(canonical(root))) {
            return "root";
        }
        String id = ids.get(canonical.getPath());
        if (id == null) {
            id = "d" + (++nextId) + UUID.randomUUID().toString().substring(0, 8);
            ids.put(canonical.getPath(), id);
            files.put(id, canonical);
        }
        return id;
    }

    /** Makes every access token given so far expired, as time would. */
    public synchronized void expireTokens() {
        for (String token : accessTokens.keySet()) {
            accessTokens.put(token, 0L);
        }
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        try {
            String path = session.getUri();
            requestBody = path.equals("/oauth2/v4/token") ? new byte[0] : bytes(session);
            if (path.equals("/o/oauth2/auth")) {
                return authorizePage(session);
            }
            if (path.equals("/o/oauth2/approve")) {
                return approve(session);
            }
            if (path.equals("/oauth2/v4/token")) {
                return token(session);
            }
            if (path.startsWith("/file/d/")) {
                String id = path.substring("/file/d/".length()).replace("/view", "");
                File file = files.get(id);
                // The shared link serves the file's raw bytes here, with no sign-in, unlike Drive,
                // where webViewLink opens the Drive viewer page in a browser rather than the
                // content itself.
                if (file == null || !file.isFile() || !shared.contains(id)) {
                    return error(Response.Status.FORBIDDEN, "You need access");
                }
                return content(session, file);
            }
            if (!authorized(session)) {
                return error(Response.Status.UNAUTHORIZED, "Request had invalid authentication credentials.");
            }
            if (path.startsWith("/upload/drive/v3/files")) {
                return upload(session);
            }
            if (path.equals("/drive/v3/about")) {
                return about();
            }
            if (path.equals("/drive/v3/files")) {
                return session.getMethod() == Method.POST ? create(session) : list(session);
            }
            if (path.startsWith("/drive/v3/files/")) {
                String[] parts = path.substring("/drive/v3/files/".length()).split("/");
                File file = files.get(parts[0]);
                if (file == null || !file.exists()) {
                    return error(Response.Status.NOT_FOUND, "File not found: " + parts[0] + ".");
                }
                return item(session, parts[0], file, parts.length > 1 ? parts[1] : "");
            }
            return error(Response.Status.NOT_FOUND, "Not Found");
        } catch (Exception e) {
            return error(Response.Status.BAD_REQUEST, "Invalid Value: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- sign-in

    private Response authorizePage(IHTTPSession session) {
        Map<String, String> params = session.getParms();
        if (params.get("client_id") == null || params.get("redirect_uri") == null
                || !"code".equals(params.get("response_type"))) {
            return html(Response.Status.BAD_REQUEST, "invalid_request: client_id, redirect_uri and response_type=code are required");
        }
        String method = params.get("code_challenge_method") != null ? params.get("code_challenge_method") : "plain";
        // A code_challenge is required here and a request without one gets 400, unlike Google's
        // authorisation page, where PKCE is optional.
        if (params.get("code_challenge") == null || !(method.equals("S256") || method.equals("plain"))) {
            return html(Response.Status.BAD_REQUEST, "invalid_request: code_challenge is required (S256 or plain)");
        }
        String request = UUID.randomUUID().toString();
        authRequests.put(request, new HashMap<>(params));
        return html(Response.Status.OK, "<p>" + params.get("client_id") + " wants to see and manage the files of "
                + email + ".</p><a id=\"allow\" href=\"/o/oauth2/approve?request=" + request + "\">Allow</a>");
    }

    /** The user allowed: back to redirect_uri with a one-time code and the state. */
    private Response approve(IHTTPSession session) throws IOException {
        Map<String, String> request = authRequests.remove(session.getParms().get("request"));
        if (request == null) {
            return html(Response.Status.BAD_REQUEST, "invalid_request");
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, request);
        String redirect = request.get("redirect_uri") + (request.get("redirect_uri").contains("?") ? "&" : "?")
                + "code=" + URLEncoder.encode(code, "UTF-8")
                + (request.get("state") != null ? "&state=" + URLEncoder.encode(request.get("state"), "UTF-8") : "");
        Response response = newFixedLengthResponse(Response.Status.FOUND, "text/html", "");
        response.addHeader("Location", redirect);
        return response;
    }

    private Response token(IHTTPSession session) throws Exception {
        session.parseBody(new HashMap<>());
        Map<String, String> params = session.getParms();
        if ("refresh_token".equals(params.get("grant_type"))) {
            // The refresh grant checks only that the refresh token is known and ignores client_id,
            // which Google's token endpoint checks against the client the token was given to.
            if (!refreshTokens.contains(params.get("refresh_token"))) {
                return oauthError("invalid_grant", "Token has been expired or revoked.");
            }
            return tokens(null);
        }
        if (!"authorization_code".equals(params.get("grant_type"))) {
            return oauthError("unsupported_grant_type", "Invalid grant_type: " + params.get("grant_type"));
        }
        Map<String, String> request = codes.remove(params.get("code"));
        if (request == null) {
            return oauthError("invalid_grant", "Malformed auth code.");
        }
        if (!request.get("client_id").equals(params.get("client_id")) || !request.get("redirect_uri").equals(params.get("redirect_uri"))) {
            return oauthError("invalid_grant", "client_id or redirect_uri mismatch.");
        }
        String verifier = params.get("code_verifier");
        if (verifier == null) {
            return oauthError("invalid_grant", "Missing code verifier.");
        }
        String challenge = verifier;
        if ("S256".equals(request.get("code_challenge_method"))) {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        }
        if (!challenge.equals(request.get("code_challenge"))) {
            return oauthError("invalid_grant", "Invalid code verifier.");
        }
        String refresh = UUID.randomUUID().toString();
        refreshTokens.add(refresh);
        return tokens(refresh);
    }

    /** A new access token; a first sign-in also gives its refresh token. */
    private Response tokens(String refresh) {
        String access = "ya29." + UUID.randomUUID();
        accessTokens.put(access, System.currentTimeMillis() + tokenLifetimeSeconds * 1000);
        JsonObject json = new JsonObject();
        json.addProperty("access_token", access);
        json.addProperty("expires_in", tokenLifetimeSeconds);
        // The scope is a fixed value, whatever the authorisation request asked for, unlike Google,
        // which reports the scopes actually granted.
        json.addProperty("scope", "https://www.googleapis.com/auth/drive");
        json.addProperty("token_type", "Bearer");
        if (refresh != null) {
            json.addProperty("refresh_token", refresh);
        }
        return json(Response.Status.OK, json);
    }

    private boolean authorized(IHTTPSession session) {
        String header = session.getHeaders().get("authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : session.getParms().get("access_token");
        Long expiry = token != null ? accessTokens.get(token) : null;
        return expiry != null && expiry > System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- files

    private Response about() {
        JsonObject user = new JsonObject();
        user.addProperty("displayName", "Drive User");
        user.addProperty("emailAddress", email);
        user.addProperty("permissionId", permissionId);
        JsonObject quota = new JsonObject();
        quota.addProperty("limit", quotaLimit);
        quota.addProperty("usage", FileTree.size(root));
        JsonObject json = new JsonObject();
        json.add("user", user);
        json.add("storageQuota", quota);
        return json(Response.Status.OK, json);
    }

    /** files.list: the q conditions joined by "and", orderBy, pageSize and pageToken. */
    private Response list(IHTTPSession session) {
        Map<String, String> params = session.getParms();
        List<String> conditions = splitQuery(params.get("q") != null ? params.get("q") : "");
        String parent = null;
        List<File> matches = new ArrayList<>();
        for (String condition : conditions) {
            if (condition.endsWith(" in parents")) {
                parent = literal(condition.substring(0, condition.length() - " in parents".length()));
                if (!files.containsKey(parent) || !files.get(parent).isDirectory()) {
                    return error(Response.Status.NOT_FOUND, "File not found: " + parent + ".");
                }
            }
        }
        collect(parent != null ? files.get(parent) : root, parent == null, matches);
        for (String condition : conditions) {
            List<File> kept = new ArrayList<>();
            for (File file : matches) {
                if (matches(condition, file)) {
                    kept.add(file);
                }
            }
            matches = kept;
        }
        matches.sort(order(params.get("orderBy")));
        int pageSize = params.get("pageSize") != null ? Math.min(1000, Integer.parseInt(params.get("pageSize"))) : 100;
        int offset = 0;
        if (params.get("pageToken") != null) {
            Integer known = pageTokens.get(params.get("pageToken"));
            if (known == null) {
                return error(Response.Status.BAD_REQUEST, "Invalid Value: pageToken");
            }
            offset = known;
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(matches.size(), offset + pageSize); i++) {
            page.add(metadata(matches.get(i)));
        }
        JsonObject json = new JsonObject();
        json.add("files", page);
        if (offset + pageSize < matches.size()) {
            String token = UUID.randomUUID().toString();
            pageTokens.put(token, offset + pageSize);
            json.addProperty("nextPageToken", token);
        }
        return json(Response.Status.OK, json);
    }

    private void collect(File folder, boolean deep, List<File> out) {
        File[] children = folder.listFiles();
        for (File child : children != null ? children : new File[0]) {
            out.add(child);
            if (deep && child.isDirectory()) {
                collect(child, true, out);
            }
        }
    }

    /** Splits q at " and " outside quoted literals. */
    private static List<String> splitQuery(String q) {
        List<String> parts = new ArrayList<>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < q.length(); i++) {
            char c = q.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && q.startsWith(" and ", i)) {
                parts.add(q.substring(start, i).trim());
                start = i + 5;
            }
        }
        if (q.trim().length() > 0) {
            parts.add(q.substring(start).trim());
        }
        return parts;
    }

    /** The value of a quoted literal, 'O\'Brien' giving O'Brien. */
    private static String literal(String quoted) {
        String text = quoted.trim();
        if (!text.startsWith("'") || !text.endsWith("'") || text.length() < 2) {
            throw new IllegalArgumentException(quoted);
        }
        return text.substring(1, text.length() - 1).replace("\\'", "'").replace("\\\\", "\\");
    }

    private boolean matches(String condition, File file) {
        String id = idOf(file);
        if (condition.endsWith(" in parents")) {
            return true;
        }
        if (condition.equals("trashed = false")) {
            return !trashed.contains(id);
        }
        if (condition.equals("trashed = true")) {
            return trashed.contains(id);
        }
        if (condition.startsWith("name contains ")) {
            return file.getName().toLowerCase(Locale.ROOT).contains(literal(condition.substring(14)).toLowerCase(Locale.ROOT));
        }
        if (condition.startsWith("mimeType contains ")) {
            return mimeType(file).contains(literal(condition.substring(18)));
        }
        if (condition.startsWith("mimeType = ")) {
            return mimeType(file).equals(literal(condition.substring(11)));
        }
        if (condition.startsWith("mimeType != ")) {
            return !mimeType(file).equals(literal(condition.substring(12)));
        }
        // Only the conditions above are understood, and any other gives 400, including name = 'x',
        // modifiedTime comparisons and fullText contains, all of which Drive accepts.
        throw new IllegalArgumentException("q " + condition);
    }

    /** orderBy: comma-separated keys (folder, name, modifiedTime, createdTime, quotaBytesUsed), each asc or desc. */
    private Comparator<File> order(String orderBy) {
        Comparator<File> comparator = (a, b) -> 0;
        for (String part : (orderBy != null && orderBy.trim().length() > 0 ? orderBy : "folder,name").split(",")) {
            String[] words = part.trim().split("\\s+");
            Comparator<File> key;
            switch (words[0]) {
                case "folder":
                    key = Comparator.comparing(file -> !file.isDirectory());
                    break;
                case "name":
                    key = Comparator.comparing(file -> file.getName().toLowerCase(Locale.ROOT));
                    break;
                case "modifiedTime":
                case "createdTime":
                    // Both keys sort on the disk's last-modified time, and createdTime is reported
                    // from that same value below, unlike Drive, which keeps an item's creation
                    // time apart from its modification time.
                    key = Comparator.comparingLong(File::lastModified);
                    break;
                case "quotaBytesUsed":
                    key = Comparator.comparingLong(file -> file.isFile() ? file.length() : 0L);
                    break;
                default:
                    throw new IllegalArgumentException("orderBy " + part);
            }
            if (words.length > 1 && words[1].equals("desc")) {
                key = key.reversed();
            } else if (words.length > 1 && !words[1].equals("asc")) {
                throw new IllegalArgumentException("orderBy " + part);
            }
            comparator = comparator.thenComparing(key);
        }
        return comparator;
    }

    private static String mimeType(File file) {
        if (file.isDirectory()) {
            return FOLDER;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null ? type : "application/octet-stream";
    }

    private JsonObject metadata(File file) {
        String id = idOf(file);
        String time = rfc3339(file.lastModified());
        JsonObject json = new JsonObject();
        json.addProperty("kind", "drive#file");
        json.addProperty("id", id);
        json.addProperty("name", file.getName());
        json.addProperty("mimeType", mimeType(file));
        JsonArray parents = new JsonArray();
        parents.add(idOf(file.getParentFile()));
        json.add("parents", parents);
        if (file.isFile()) {
            json.addProperty("size", file.length());
        }
        json.addProperty("createdTime", time);
        json.addProperty("modifiedTime", time);
        json.addProperty("modifiedByMeTime", time);
        json.addProperty("trashed", trashed.contains(id));
        json.addProperty("webViewLink", url() + "/file/d/" + id + "/view");
        return json;
    }

    private static String rfc3339(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** files.create without media: a folder, or an empty file of another type. */
    private Response create(IHTTPSession session) throws IOException {
        JsonObject body = body(session);
        File parent = parentOf(body);
        if (parent == null) {
            return error(Response.Status.NOT_FOUND, "File not found: " + body.get("parents") + ".");
        }
        File file = new File(parent, body.get("name").getAsString());
        if (body.has("mimeType") && FOLDER.equals(body.get("mimeType").getAsString())) {
            file.mkdirs();
        } else {
            // If a file of that name already exists, createNewFile leaves it in place and its
            // existing id and metadata come back, unlike Drive, which allows duplicate names and
            // would make a new item with a new id.
            file.createNewFile();
        }
        return json(Response.Status.OK, metadata(file));
    }

    /** The first of the parents named in a request body, or root when none is named. */
    private File parentOf(JsonObject body) {
        if (!body.has("parents") || body.getAsJsonArray("parents").size() == 0) {
            return root;
        }
        File parent = files.get(body.getAsJsonArray("parents").get(0).getAsString());
        return parent != null && parent.isDirectory() ? parent : null;
    }

    /** files.get (metadata or alt=media), update (name, trashed, parents), delete, copy, export, permissions. */
    private Response item(IHTTPSession session, String id, File file, String action) throws IOException {
        Map<String, String> params = session.getParms();
        switch (action) {
            case "copy": {
                if (file.isDirectory()) {
                    return error(Response.Status.FORBIDDEN, "This file cannot be copied by the user.");
                }
                JsonObject body = body(session);
                File parent = parentOf(body);
                if (parent == null) {
                    return error(Response.Status.NOT_FOUND, "File not found: " + body.get("parents") + ".");
                }
                File copy = new File(parent, body.has("name") ? body.get("name").getAsString() : "Copy of " + file.getName());
                // Files.copy throws if the name is already taken, and serve turns that into 400,
                // unlike Drive, which lets two items in one folder share a name.
                Files.copy(file.toPath(), copy.toPath());
                return json(Response.Status.OK, metadata(copy));
            }
            case "permissions": {
                JsonObject body = body(session);
                // Only type "anyone" is accepted and the role is echoed without checks, unlike
                // Drive, which also grants user, group and domain permissions.
                if (!"anyone".equals(body.has("type") ? body.get("type").getAsString() : null)) {
                    return error(Response.Status.BAD_REQUEST, "Invalid Value: type");
                }
                shared.add(id);
                JsonObject permission = new JsonObject();
                permission.addProperty("kind", "drive#permission");
                permission.addProperty("id", "anyoneWithLink");
                permission.addProperty("type", "anyone");
                permission.add("role", body.get("role"));
                return json(Response.Status.OK, permission);
            }
            case "export":
                // Export is refused for every item here, since no Docs Editors files exist in this
                // stub.
                return error(Response.Status.FORBIDDEN, "Export only supports Docs Editors files.");
            case "":
                break;
            default:
                return error(Response.Status.NOT_FOUND, "Not Found");
        }
        if (session.getMethod() == Method.DELETE) {
            if (id.equals("root")) {
                return error(Response.Status.FORBIDDEN, "The root folder cannot be deleted.");
            }
            delete(file);
            return newFixedLengthResponse(Response.Status.NO_CONTENT, "application/json", "");
        }
        if (session.getMethod() == Method.PATCH) {
            JsonObject body = body(session);
            File target = file;
            // removeParents is never read, and the item leaves its old folder as soon as
            // addParents names a new one, so it can only ever have one parent.
            if (params.get("addParents") != null) {
                File parent = files.get(params.get("addParents"));
                if (parent == null || !parent.isDirectory()) {
                    return error(Response.Status.NOT_FOUND, "File not found: " + params.get("addParents") + ".");
                }
                target = new File(parent, file.getName());
            }
            if (body.has("name")) {
                target = new File(target.getParentFile(), body.get("name").getAsString());
            }
            if (!target.equals(file)) {
                // A rename or move onto a name already in the target folder gives 409 here, unlike
                // Drive, where several items in one folder may share a name.
                if (target.exists() || !file.renameTo(target)) {
                    return error(Response.Status.CONFLICT, "Cannot move or rename to " + target.getName());
                }
                files.put(id, canonical(target));
                ids.remove(canonical(file).getPath());
                ids.put(canonical(target).getPath(), id);
            }
            if (body.has("trashed")) {
                if (body.get("trashed").getAsBoolean()) {
                    trashed.add(id);
                } else {
                    trashed.remove(id);
                }
            }
            return json(Response.Status.OK, metadata(target));
        }
        if ("media".equals(params.get("alt"))) {
            if (file.isDirectory()) {
                return error(Response.Status.FORBIDDEN, "Only files with binary content can be downloaded.");
            }
            return content(session, file);
        }
        return json(Response.Status.OK, metadata(file));
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children != null ? children : new File[0]) {
            delete(child);
        }
        files.remove(ids.remove(canonical(file).getPath()));
        file.delete();
    }

    /** The file's bytes, or the part a "bytes=a-b" or "bytes=a-" Range asks for. */
    private Response content(IHTTPSession session, File file) throws IOException {
        long length = file.length();
        String range = session.getHeaders().get("range");
        if (range == null || !range.startsWith("bytes=")) {
            Response response = newFixedLengthResponse(Response.Status.OK, mimeType(file), new FileInputStream(file), length);
            response.addHeader("Accept-Ranges", "bytes");
            return response;
        }
        String[] bounds = range.substring(6).split("-", -1);
        long from = Long.parseLong(bounds[0]);
        long to = bounds[1].isEmpty() ? length - 1 : Math.min(Long.parseLong(bounds[1]), length - 1);
        if (from >= length) {
            return error(Response.Status.RANGE_NOT_SATISFIABLE, "Requested range not satisfiable");
        }
        InputStream in = new FileInputStream(file);
        in.skip(from);
        Response response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mimeType(file), in, to - from + 1);
        response.addHeader("Content-Range", "bytes " + from + "-" + to + "/" + length);
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }

    // ---------------------------------------------------------------- uploads

    /**
     * POST ?uploadType=resumable opens a session (Location names it); PUT with upload_id sends
     * bytes (Content-Range "bytes a-b/n", none for the whole rest) or asks the state ("bytes
     * * /n"), answered 308 with the Range received until the last byte, then the new file.
     */
    private Response upload(IHTTPSession session) throws IOException {
        Map<String, String> params = session.getParms();
        if (!"resumable".equals(params.get("uploadType"))) {
            return error(Response.Status.BAD_REQUEST, "Invalid Value: uploadType");
        }
        if (session.getMethod() == Method.POST) {
            if (refuseUploads) {
                return error(Response.Status.FORBIDDEN, "The user does not have sufficient permissions.");
            }
            JsonObject body = body(session);
            File parent = parentOf(body);
            if (parent == null) {
                return error(Response.Status.NOT_FOUND, "File not found: " + body.get("parents") + ".");
            }
            Upload upload = new Upload();
            upload.target = new File(parent, body.get("name").getAsString());
            String length = session.getHeaders().get("x-upload-content-length");
            upload.total = length != null ? Long.parseLong(length) : -1;
            String uploadId = UUID.randomUUID().toString();
            uploads.put(uploadId, upload);
            Response response = newFixedLengthResponse(Response.Status.OK, "application/json", "");
            response.addHeader("Location", uploadUrl() + "files?uploadType=resumable&upload_id=" + uploadId);
            return response;
        }
        Upload upload = uploads.get(params.get("upload_id"));
        if (upload == null) {
            return error(Response.Status.NOT_FOUND, "No upload session " + params.get("upload_id"));
        }
        byte[] bytes = requestBody;
        String range = session.getHeaders().get("content-range");
        if (range != null && range.matches("bytes \\*/\\d+")) {
            upload.total = Long.parseLong(range.substring(range.indexOf('/') + 1));
        } else {
            if (range != null && range.matches("bytes \\d+-\\d+/\\d+")) {
                int start = Integer.parseInt(range.substring(6, range.indexOf('-')));
                byte[] kept = upload.received.toByteArray();
                upload.received.reset();
                upload.received.write(kept, 0, Math.min(start, kept.length));
                upload.total = Long.parseLong(range.substring(range.indexOf('/') + 1));
            }
            upload.received.write(bytes);
        }
        if (upload.total >= 0 && upload.received.size() < upload.total) {
            Response response = newFixedLengthResponse(RESUME_INCOMPLETE, "text/plain", "");
            if (upload.received.size() > 0) {
                response.addHeader("Range", "bytes=0-" + (upload.received.size() - 1));
            }
            return response;
        }
        uploads.remove(params.get("upload_id"));
        try (RandomAccessFile out = new RandomAccessFile(upload.target, "rw")) {
            out.setLength(0);
            out.write(upload.received.toByteArray());
        }
        return json(Response.Status.OK, metadata(upload.target));
    }

    private static final Response.IStatus RESUME_INCOMPLETE = new Response.IStatus() {
        @Override
        public String getDescription() {
            return "308 Resume Incomplete";
        }

        @Override
        public int getRequestStatus() {
            return 308;
        }
    };

    // ---------------------------------------------------------------- bodies and answers

    private static byte[] bytes(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        int size = length != null ? Integer.parseInt(length) : 0;
        byte[] bytes = new byte[size];
        int read = 0;
        while (read < size) {
            int n = session.getInputStream().read(bytes, read, size - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        return bytes;
    }

    private JsonObject body(IHTTPSession session) throws IOException {
        String text = new String(requestBody, StandardCharsets.UTF_8);
        JsonElement json = text.trim().isEmpty() ? new JsonObject() : gson.fromJson(text, JsonElement.class);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private Response json(Response.IStatus status, JsonElement json) {
        return newFixedLengthResponse(status, "application/json; charset=UTF-8", gson.toJson(json));
    }

    /** Drive's error form: {"error": {"code", "message", "errors": [...]}}. */
    private Response error(Response.Status status, String message) {
        JsonObject json = new JsonObject();
        JsonObject error = new JsonObject();
        error.addProperty("code", status.getRequestStatus());
        error.addProperty("message", message);
        json.add("error", error);
        return json(status, json);
    }

    private Response oauthError(String error, String description) {
        JsonObject json = new JsonObject();
        json.addProperty("error", error);
        json.addProperty("error_description", description);
        return json(Response.Status.BAD_REQUEST, json);
    }

    private static Response html(Response.Status status, String body) {
        return newFixedLengthResponse(status, "text/html; charset=UTF-8", "<html><body>" + body + "</body></html>");
    }
}
