// Stand-in for the OneDrive v1.0 REST API and its Microsoft sign-in (login.live.com), serving real files kept in a local folder.
package cloudserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * A OneDrive of one local account on 127.0.0.1. Items are the files and folders under root; each
 * has an id kept while the server runs ("root" is the drive root). The API is served under
 * {@link #apiUrl()}, the sign-in page at "/oauth20_authorize.srf" and the token endpoint at
 * "/oauth20_token.srf". Upload session and download URLs are pre-authenticated, as OneDrive's are.
 */
public final class OneDriveServer extends NanoHTTPD {

    public static final String USER_ID = "onedrive-local-user";
    public static final String USER_NAME = "Local OneDrive";

    private static final String API = "/v1.0/";

    private final File root;
    private final Gson gson = new Gson();
    private final Map<String, String> pathById = new HashMap<>();
    private final Map<String, String> idByPath = new HashMap<>();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, Boolean> refreshTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, UploadSession> sessions = new HashMap<>();
    private int nextId;

    /** Seconds an access token lasts; the token answer tells it in expires_in. */
    public int tokenLifetime = 3600;
    /** The drive's size, told with the space used in the drive's quota. */
    public long quotaTotal = 5L * 1024 * 1024 * 1024;
    /** While set, upload sessions refuse every range with 403 accessDenied. */
    public volatile boolean refuseRanges;

    public OneDriveServer(File root) throws IOException {
        super("127.0.0.1", 0);
        this.root = root;
        root.mkdirs();
        pathById.put("root", "");
        idByPath.put("", "root");
        start(SOCKET_READ_TIMEOUT, true);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    public String apiUrl() {
        return baseUrl() + API;
    }

    public String authorizeUrl() {
        return baseUrl() + "/oauth20_authorize.srf";
    }

    public String tokenUrl() {
        return baseUrl() + "/oauth20_token.srf";
    }

    /** Every access token given so far stops working, as when their time is up. */
    public synchronized void expireAccessTokens() {
        accessTokens.replaceAll((token, expiry) -> 0L);
    }

    /** The file or folder at the path relative to root ("a/b.txt"). */
    public File file(String relativePath) {
        return new File(root, relativePath);
    }

    /** The id of the item at the path relative to root, given one if it has none yet. */
    public synchronized String idOf(String relativePath) {
        String id = idByPath.get(relativePath);
        if (id == null) {
            id = "OD" + Integer.toHexString(0x1000 + nextId++).toUpperCase(Locale.ROOT);
            idByPath.put(relativePath, id);
            pathById.put(id, relativePath);
        }
        return id;
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        try {
            String uri = session.getUri();
            if (uri.equals("/oauth20_authorize.srf")) {
                return authorize(session);
            }
            if (uri.equals("/oauth20_token.srf")) {
                return token(session);
            }
            if (uri.startsWith("/upload/")) {
                return uploadSession(session, uri.substring("/upload/".length()));
            }
            if (uri.startsWith("/download/")) {
                return download(session, uri.substring("/download/".length()));
            }
            if (!uri.startsWith(API)) {
                return error(Response.Status.NOT_FOUND, "itemNotFound", "no such endpoint " + uri);
            }
            String auth = session.getHeaders().get("authorization");
            Long expiry = auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7)) : null;
            if (expiry == null || expiry < System.currentTimeMillis()) {
                return error(Response.Status.UNAUTHORIZED, "unauthenticated", "the access token is missing, unknown or expired");
            }
            return api(session, uri.substring(API.length()));
        } catch (Exception e) {
            return error(Response.Status.INTERNAL_ERROR, "generalException", String.valueOf(e));
        }
    }

    // Sign-in

    private Response authorize(IHTTPSession session) throws IOException {
        Map<String, String> query = session.getParms();
        String redirect = query.get("redirect_uri");
        // Any request with client_id, redirect_uri and response_type=code gets the consent page at
        // once. There is no sign-in step, and client_id and redirect_uri are not checked against a
        // registered app. Microsoft's sign-in, unlike this stub, first asks for the account and
        // accepts only redirect URIs registered for the app.
        if (redirect == null || query.get("client_id") == null || !"code".equals(query.get("response_type"))) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", "client_id, redirect_uri and response_type=code are required");
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, redirect);
        String state = query.get("state") != null ? "&state=" + URLEncoder.encode(query.get("state"), "UTF-8") : "";
        String html = "<html><body><h1>Sign in to " + USER_NAME + "</h1>"
                + "<p>" + query.get("client_id") + " asks to read and write your files.</p>"
                + "<a id=\"allow\" href=\"" + redirect + "?code=" + code + state + "\">Allow</a> "
                + "<a id=\"deny\" href=\"" + redirect + "?error=access_denied" + state + "\">Deny</a>"
                + "</body></html>";
        return newFixedLengthResponse(Response.Status.OK, "text/html", html);
    }

    private Response token(IHTTPSession session) throws IOException, ResponseException {
        if (session.getMethod() != Method.POST) {
            return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, "text/plain", "POST only");
        }
        session.parseBody(new HashMap<>());
        Map<String, String> form = session.getParms();
        String grant = form.get("grant_type");
        String refresh;
        // Neither client_id nor a client secret is read here, so a code or refresh token is
        // redeemed without naming the client. The Microsoft token endpoint requires client_id.
        if ("authorization_code".equals(grant)) {
            String redirect = codes.remove(String.valueOf(form.get("code")));
            if (redirect == null || !redirect.equals(form.get("redirect_uri"))) {
                return tokenError("the code is unknown, used or was given for another redirect_uri");
            }
            refresh = UUID.randomUUID().toString();
            refreshTokens.put(refresh, true);
        } else if ("refresh_token".equals(grant) && refreshTokens.containsKey(String.valueOf(form.get("refresh_token")))) {
            refresh = form.get("refresh_token");
        } else {
            return tokenError("unknown grant or refresh token");
        }
        String access = UUID.randomUUID().toString();
        accessTokens.put(access, System.currentTimeMillis() + tokenLifetime * 1000L);
        JsonObject answer = new JsonObject();
        answer.addProperty("token_type", "bearer");
        answer.addProperty("access_token", access);
        answer.addProperty("refresh_token", refresh);
        answer.addProperty("expires_in", tokenLifetime);
        answer.addProperty("scope", "onedrive.readwrite offline_access");
        answer.addProperty("user_id", USER_ID);
        return json(Response.Status.OK, answer);
    }

    private Response tokenError(String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", "invalid_grant");
        answer.addProperty("error_description", description);
        return json(Response.Status.BAD_REQUEST, answer);
    }

    // Drive API

    private Response api(IHTTPSession session, String path) throws IOException {
        Method method = session.getMethod();
        if (path.equals("drive")) {
            return json(Response.Status.OK, drive());
        }
        // Simple upload: drive/items/{parent-id}/children/{filename}/content
        String[] parts = path.split("/");
        if (method == Method.PUT && parts.length == 6 && parts[0].equals("drive") && parts[1].equals("items")
                && parts[3].equals("children") && parts[5].equals("content")) {
            String parent = pathById.get(parts[2]);
            if (parent == null || !file(parent).isDirectory()) {
                return notFound(parts[2]);
            }
            File target = file(child(parent, parts[4]));
            Files.copy(body(session), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return json(Response.Status.CREATED, item(child(parent, target.getName())));
        }
        String[] address = address(path);
        if (address == null) {
            return error(Response.Status.BAD_REQUEST, "invalidRequest", "no item address in " + path);
        }
        String relative = address[0];
        String action = address[1];
        if (action.equals("upload.createSession") && method == Method.POST) {
            return createSession(relative, session);
        }
        if (relative == null || !file(relative).exists()) {
            return notFound(path);
        }
        switch (action) {
            case "":
                if (method == Method.GET) {
                    return json(Response.Status.OK, item(relative));
                } else if (method == Method.DELETE) {
                    // The item leaves the disk at once. OneDrive itself moves items deleted from a
                    // personal drive to the recycle bin, where they can be restored.
                    FileTree.delete(file(relative));
                    forget(relative);
                    return newFixedLengthResponse(Response.Status.NO_CONTENT, "application/json", "");
                } else if (method == Method.PATCH) {
                    return update(relative, jsonBody(session));
                }
                break;
            case "children":
                if (method == Method.GET) {
                    return children(session, path.substring(0, path.length() - "/children".length()), relative);
                } else if (method == Method.POST) {
                    return createFolder(relative, jsonBody(session));
                }
                break;
            case "content":
                if (method == Method.GET && file(relative).isFile()) {
                    Response redirect = newFixedLengthResponse(Response.Status.FOUND, "text/plain", "");
                    redirect.addHeader("Location", downloadUrl(relative));
                    return redirect;
                }
                break;
            case "action.copy":
                return copy(relative, jsonBody(session));
            case "action.createLink":
                return createLink(relative, jsonBody(session));
            // Only item names are matched here, whereas OneDrive's search also looks at metadata
            // and file content.
            case "view.search":
                return search(session, relative);
        }
        return error(Response.Status.METHOD_NOT_ALLOWED, "invalidRequest", method + " " + path);
    }

    /**
     * Splits an item address and the action after it. "drive/root", "drive/items/{id}", each
     * optionally followed by ":/relative/path:" (the closing colon may be left out), then
     * optionally "/action". Gives the item's path relative to root (null for an unknown id) and
     * the action ("" for none); null when path addresses no item.
     */
    private String[] address(String path) {
        String base;
        String rest;
        if (path.startsWith("drive/root")) {
            base = "";
            rest = path.substring("drive/root".length());
        } else if (path.startsWith("drive/items/")) {
            rest = path.substring("drive/items/".length());
            int end = rest.length();
            for (int i = 0; i < rest.length(); i++) {
                if (rest.charAt(i) == '/' || rest.charAt(i) == ':') {
                    end = i;
                    break;
                }
            }
            base = pathById.get(rest.substring(0, end));
            rest = rest.substring(end);
        } else {
            return null;
        }
        if (rest.startsWith(":")) {
            int close = rest.indexOf(':', 1);
            String relative = close == -1 ? rest.substring(1) : rest.substring(1, close);
            rest = close == -1 ? "" : rest.substring(close + 1);
            relative = relative.replaceAll("^/+|/+$", "");
            if (base != null && !relative.isEmpty()) {
                base = base.isEmpty() ? relative : base + "/" + relative;
            }
        }
        if (rest.startsWith("/")) {
            rest = rest.substring(1);
        }
        return new String[]{base, rest};
    }

    private JsonObject drive() {
        JsonObject user = new JsonObject();
        user.addProperty("id", USER_ID);
        user.addProperty("displayName", USER_NAME);
        JsonObject owner = new JsonObject();
        owner.add("user", user);
        JsonObject quota = new JsonObject();
        long used = FileTree.size(root);
        quota.addProperty("total", quotaTotal);
        quota.addProperty("used", used);
        quota.addProperty("remaining", quotaTotal - used);
        JsonObject drive = new JsonObject();
        drive.addProperty("id", "drive-" + USER_ID);
        drive.addProperty("driveType", "personal");
        drive.add("owner", owner);
        drive.add("quota", quota);
        return drive;
    }

    /**
     * One page of the folder's children, folders first then by name unless orderby names a field
     * ("name", "size" or "lastModifiedDateTime", then "asc" or "desc"). A page of "top" items
     * ends, while items are left, with an @odata.nextLink whose last parameter is the skiptoken.
     */
    private Response children(IHTTPSession session, String address, String relative) {
        if (!file(relative).isDirectory()) {
            return error(Response.Status.BAD_REQUEST, "invalidRequest", "not a folder: " + relative);
        }
        List<File> files = list(file(relative));
        String orderBy = session.getParms().get("orderby");
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            String[] order = orderBy.trim().split("\\s+");
            Comparator<File> comparator = order[0].equals("size") ? Comparator.comparingLong(File::length)
                    : order[0].equals("lastModifiedDateTime") ? Comparator.comparingLong(File::lastModified)
                    : Comparator.comparing(f -> f.getName().toLowerCase(Locale.ROOT));
            files.sort(order.length > 1 && order[1].equals("desc") ? comparator.reversed() : comparator);
        }
        return page(files, intParameter(session, "top", 200), intParameter(session, "skiptoken", 0),
                apiUrl() + address + "/children?top={top}" + (orderBy != null ? "&orderby=" + encode(orderBy) : "") + "&skiptoken={skip}");
    }

    /** Items under the folder, at any depth, whose name holds q, ignoring case. */
    private Response search(IHTTPSession session, String relative) {
        String q = session.getParms().get("q");
        List<File> found = new ArrayList<>();
        collect(file(relative), q == null ? "" : q.toLowerCase(Locale.ROOT), found);
        String address = relative.isEmpty() ? "drive/root" : "drive/items/" + idOf(relative);
        return page(found, intParameter(session, "$top", 200), intParameter(session, "skiptoken", 0),
                apiUrl() + address + "/view.search?q=" + encode(String.valueOf(q)) + "&$top={top}&skiptoken={skip}");
    }

    private Response page(List<File> files, int top, int skip, String nextLink) {
        JsonArray value = new JsonArray();
        int end = Math.min(files.size(), skip + Math.max(top, 1));
        for (int i = skip; i < end; i++) {
            value.add(item(relative(files.get(i))));
        }
        JsonObject page = new JsonObject();
        page.add("value", value);
        if (end < files.size()) {
            page.addProperty("@odata.nextLink", nextLink.replace("{top}", String.valueOf(top)).replace("{skip}", String.valueOf(end)));
        }
        return json(Response.Status.OK, page);
    }

    private Response createFolder(String parent, JsonObject body) {
        String name = body.has("name") ? body.get("name").getAsString() : null;
        if (name == null || name.isEmpty() || name.contains("/") || !body.has("folder")) {
            return error(Response.Status.BAD_REQUEST, "invalidRequest", "a folder needs a name and the folder facet");
        }
        String relative = child(parent, name);
        String conflict = body.has("@name.conflictBehavior") ? body.get("@name.conflictBehavior").getAsString() : "fail";
        if (file(relative).exists()) {
            if (conflict.equals("rename")) {
                relative = unique(parent, name);
            } else if (!conflict.equals("replace")) {
                return error(Response.Status.CONFLICT, "nameAlreadyExists", name + " already exists");
            }
        }
        file(relative).mkdirs();
        return json(Response.Status.CREATED, item(relative));
    }

    /** PATCH: a new name, a new parent (by id, or by path "/drive/root"), or both. */
    private Response update(String relative, JsonObject body) {
        if (relative.isEmpty()) {
            return error(Response.Status.BAD_REQUEST, "invalidRequest", "the root cannot be moved or renamed");
        }
        String parent = parentOf(relative);
        if (body.has("parentReference")) {
            parent = parentPath(body.getAsJsonObject("parentReference"));
            if (parent == null || !file(parent).isDirectory()) {
                return notFound("parent " + body.get("parentReference"));
            }
            if ((parent + "/").startsWith(relative + "/")) {
                return error(Response.Status.BAD_REQUEST, "invalidRequest", "a folder cannot go into itself");
            }
        }
        String name = body.has("name") ? body.get("name").getAsString() : file(relative).getName();
        String target = child(parent, name);
        if (!target.equals(relative)) {
            if (file(target).exists()) {
                return error(Response.Status.CONFLICT, "nameAlreadyExists", name + " already exists");
            }
            if (!file(relative).renameTo(file(target))) {
                return error(Response.Status.INTERNAL_ERROR, "generalException", "cannot move " + relative);
            }
            moved(relative, target);
        }
        return json(Response.Status.OK, item(target));
    }

    /** The copy is made before the answer, which tells a monitor URL as OneDrive's does. */
    private Response copy(String relative, JsonObject body) throws IOException {
        String parent = body.has("parentReference") ? parentPath(body.getAsJsonObject("parentReference")) : parentOf(relative);
        if (parent == null || !file(parent).isDirectory()) {
            return notFound("parent " + body.get("parentReference"));
        }
        String name = body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString() : file(relative).getName();
        String target = child(parent, name);
        if (file(target).exists()) {
            return error(Response.Status.CONFLICT, "nameAlreadyExists", name + " already exists");
        }
        FileTree.copy(file(relative), file(target));
        Response accepted = newFixedLengthResponse(Response.Status.ACCEPTED, "application/json", "");
        // This stub does not serve the monitor path, so serve answers it with 404. OneDrive's
        // monitor URL reports the copy's status and progress.
        accepted.addHeader("Location", baseUrl() + "/monitor/" + idOf(target));
        return accepted;
    }

    private Response createLink(String relative, JsonObject body) {
        String type = body.has("type") ? body.get("type").getAsString() : "view";
        JsonObject link = new JsonObject();
        link.addProperty("type", type);
        link.addProperty("scope", body.has("scope") ? body.get("scope").getAsString() : "anonymous");
        // The /s/ path is not served by this stub, so this webUrl answers 404. A OneDrive sharing
        // link opens the shared item.
        link.addProperty("webUrl", baseUrl() + "/s/" + idOf(relative) + "?" + type);
        JsonObject permission = new JsonObject();
        permission.addProperty("id", "perm-" + idOf(relative));
        permission.add("link", link);
        return json(Response.Status.CREATED, permission);
    }

    // Upload sessions

    private static final class UploadSession {
        String parent;
        String name;
        String conflict;
        File part;
        long next;
        String expiry;
    }

    private Response createSession(String parent, IHTTPSession session) throws IOException {
        if (parent == null) {
            return notFound(session.getUri());
        }
        // The address is parent:/name:, so the name is the last part of the path.
        String name = parent.substring(parent.lastIndexOf('/') + 1);
        parent = parentOf(parent);
        if (name.isEmpty() || !file(parent).isDirectory()) {
            return notFound(session.getUri());
        }
        JsonObject body = jsonBody(session);
        UploadSession upload = new UploadSession();
        upload.parent = parent;
        upload.name = name;
        JsonObject item = body.has("item") ? body.getAsJsonObject("item") : body;
        upload.conflict = item.has("@name.conflictBehavior") ? item.get("@name.conflictBehavior").getAsString() : "replace";
        upload.part = File.createTempFile("onedrive-upload", ".part");
        // The expiry is only reported. A session stays until its upload completes or it is
        // deleted, and PUTs after this time still succeed. OneDrive drops sessions once they
        // expire.
        upload.expiry = date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        String id = UUID.randomUUID().toString();
        sessions.put(id, upload);
        JsonObject answer = sessionStatus(upload);
        answer.addProperty("uploadUrl", baseUrl() + "/upload/" + id);
        return json(Response.Status.OK, answer);
    }

    /**
     * GET tells the next expected range; PUT takes the bytes of "Content-Range: bytes a-b/total",
     * which must start at the next expected byte (else 416), answering 202 with the next range
     * until the last byte, then 201 with the new item; DELETE drops the session.
     */
    private Response uploadSession(IHTTPSession session, String id) throws IOException {
        UploadSession upload = sessions.get(id);
        if (upload == null) {
            return error(Response.Status.NOT_FOUND, "itemNotFound", "no upload session " + id);
        }
        if (session.getMethod() == Method.GET) {
            return json(Response.Status.OK, sessionStatus(upload));
        }
        if (session.getMethod() == Method.DELETE) {
            sessions.remove(id);
            upload.part.delete();
            return newFixedLengthResponse(Response.Status.NO_CONTENT, "application/json", "");
        }
        if (session.getMethod() != Method.PUT) {
            return error(Response.Status.METHOD_NOT_ALLOWED, "invalidRequest", "GET, PUT or DELETE");
        }
        String range = session.getHeaders().get("content-range");
        java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)").matcher(range.trim());
        if (m == null || !m.matches()) {
            return error(Response.Status.BAD_REQUEST, "invalidRequest", "Content-Range bytes a-b/total is required");
        }
        long from = Long.parseLong(m.group(1));
        long to = Long.parseLong(m.group(2));
        long total = Long.parseLong(m.group(3));
        byte[] bytes = body(session).readAllBytes();
        if (refuseRanges) {
            return error(Response.Status.FORBIDDEN, "accessDenied", "the upload is not allowed");
        }
        // Fragments of any size are accepted here. OneDrive wants each fragment but the last to be
        // a multiple of 320 KiB.
        if (to < from || to >= total || bytes.length != to - from + 1) {
            return error(Response.Status.BAD_REQUEST, "invalidRequest", "the range " + range + " and the body of " + bytes.length + " bytes disagree");
        }
        if (from != upload.next) {
            return error(Response.Status.RANGE_NOT_SATISFIABLE, "invalidRange", "the next expected byte is " + upload.next);
        }
        try (RandomAccessFile out = new RandomAccessFile(upload.part, "rw")) {
            out.seek(from);
            out.write(bytes);
        }
        upload.next = to + 1;
        if (upload.next < total) {
            return json(Response.Status.ACCEPTED, sessionStatus(upload));
        }
        sessions.remove(id);
        String target = child(upload.parent, upload.name);
        if (file(target).exists()) {
            if (upload.conflict.equals("rename")) {
                target = unique(upload.parent, upload.name);
            } else if (upload.conflict.equals("fail")) {
                upload.part.delete();
                return error(Response.Status.CONFLICT, "nameAlreadyExists", upload.name + " already exists");
            }
        }
        Files.move(upload.part.toPath(), file(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return json(Response.Status.CREATED, item(target));
    }

    private JsonObject sessionStatus(UploadSession upload) {
        JsonObject status = new JsonObject();
        status.addProperty("expirationDateTime", upload.expiry);
        JsonArray ranges = new JsonArray();
        ranges.add(upload.next + "-");
        status.add("nextExpectedRanges", ranges);
        return status;
    }

    // Downloads

    private String downloadUrl(String relative) {
        // This URL works for as long as the server runs and the id is known. OneDrive's download
        // URLs are valid only for a short time.
        return baseUrl() + "/download/" + idOf(relative);
    }

    /** The file's bytes, or from "Range: bytes=a-" (or a-b) on; tells its own URL in Content-Location. */
    private Response download(IHTTPSession session, String id) throws IOException {
        String relative = pathById.get(id);
        if (relative == null || !file(relative).isFile()) {
            return error(Response.Status.NOT_FOUND, "itemNotFound", "no file " + id);
        }
        File f = file(relative);
        long from = 0;
        long to = f.length() - 1;
        String range = session.getHeaders().get("range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            from = Long.parseLong(bounds[0]);
            if (!bounds[1].isEmpty()) {
                to = Math.min(to, Long.parseLong(bounds[1]));
            }
        }
        InputStream in = new FileInputStream(f);
        in.skip(from);
        Response response = newFixedLengthResponse(range != null ? Response.Status.PARTIAL_CONTENT : Response.Status.OK,
                mimeType(f.getName()), in, Math.max(0, to - from + 1));
        if (range != null) {
            response.addHeader("Content-Range", "bytes " + from + "-" + to + "/" + f.length());
        }
        response.addHeader("Accept-Ranges", "bytes");
        response.addHeader("Content-Location", downloadUrl(relative));
        return response;
    }

    // Items

    private JsonObject item(String relative) {
        File f = file(relative);
        JsonObject item = new JsonObject();
        item.addProperty("id", idOf(relative));
        item.addProperty("name", relative.isEmpty() ? "root" : f.getName());
        item.addProperty("size", FileTree.size(f));
        // The creation time is the last-modified time here. OneDrive keeps an item's creation time
        // apart from its modification time.
        item.addProperty("createdDateTime", date(f.lastModified()));
        item.addProperty("lastModifiedDateTime", date(f.lastModified()));
        item.addProperty("webUrl", baseUrl() + "/view/" + idOf(relative));
        if (!relative.isEmpty()) {
            String parent = parentOf(relative);
            JsonObject reference = new JsonObject();
            reference.addProperty("driveId", "drive-" + USER_ID);
            reference.addProperty("id", idOf(parent));
            reference.addProperty("path", parent.isEmpty() ? "/drive/root:" : "/drive/root:/" + parent);
            item.add("parentReference", reference);
        }
        if (f.isDirectory()) {
            JsonObject folder = new JsonObject();
            String[] names = f.list();
            folder.addProperty("childCount", names == null ? 0 : names.length);
            item.add("folder", folder);
        } else {
            JsonObject file = new JsonObject();
            file.addProperty("mimeType", mimeType(f.getName()));
            item.add("file", file);
            item.addProperty("@content.downloadUrl", downloadUrl(relative));
        }
        return item;
    }

    private static String mimeType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "mp3": return "audio/mpeg";
            case "m4a": return "audio/mp4";
            case "ogg": return "audio/ogg";
            case "mp4": return "video/mp4";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
        }
        String type = URLConnection.getFileNameMap().getContentTypeFor(name);
        return type != null ? type : "application/octet-stream";
    }

    private String parentPath(JsonObject reference) {
        if (reference.has("id") && !reference.get("id").isJsonNull()) {
            return pathById.get(reference.get("id").getAsString());
        }
        String path = reference.has("path") ? reference.get("path").getAsString() : null;
        String[] address = path == null ? null : address(path.replaceAll("^/+", ""));
        return address != null && address[1].isEmpty() ? address[0] : null;
    }

    private List<File> list(File folder) {
        List<File> files = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                files.add(child);
            }
        }
        files.sort(Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(f -> f.getName().toLowerCase(Locale.ROOT)));
        return files;
    }

    private void collect(File folder, String q, List<File> found) {
        for (File child : list(folder)) {
            if (child.getName().toLowerCase(Locale.ROOT).contains(q)) {
                found.add(child);
            }
            if (child.isDirectory()) {
                collect(child, q, found);
            }
        }
    }

    private String relative(File f) {
        String path = root.toURI().relativize(f.toURI()).getPath();
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private static String child(String parent, String name) {
        return parent.isEmpty() ? name : parent + "/" + name;
    }

    private static String parentOf(String relative) {
        int slash = relative.lastIndexOf('/');
        return slash == -1 ? "" : relative.substring(0, slash);
    }

    /** "name 1.ext", "name 2.ext", ... : the first that is free in parent. */
    private String unique(String parent, String name) {
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            String candidate = child(parent, stem + " " + i + extension);
            if (!file(candidate).exists()) {
                return candidate;
            }
        }
    }

    /** Ids stay with items that move: every path under from is now under to. */
    private void moved(String from, String to) {
        for (Map.Entry<String, String> entry : new HashMap<>(pathById).entrySet()) {
            String path = entry.getValue();
            if (path.equals(from) || path.startsWith(from + "/")) {
                String now = to + path.substring(from.length());
                idByPath.remove(path);
                idByPath.put(now, entry.getKey());
                pathById.put(entry.getKey(), now);
            }
        }
    }

    private void forget(String relative) {
        for (Map.Entry<String, String> entry : new HashMap<>(pathById).entrySet()) {
            String path = entry.getValue();
            if (path.equals(relative) || path.startsWith(relative + "/")) {
                pathById.remove(entry.getKey());
                idByPath.remove(path);
            }
        }
    }

    // Requests and answers

    private static InputStream body(IHTTPSession session) throws IOException {
        long length = Long.parseLong(session.getHeaders().getOrDefault("content-length", "0"));
        byte[] bytes = new byte[(int) length];
        int done = 0;
        InputStream in = session.getInputStream();
        while (done < length) {
            int read = in.read(bytes, done, bytes.length - done);
            if (read < 0) {
                throw new IOException("the body ended early");
            }
            done += read;
        }
        return new ByteArrayInputStream(bytes);
    }

    private JsonObject jsonBody(IHTTPSession session) throws IOException {
        String text = new String(body(session).readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.trim().isEmpty() ? null : gson.fromJson(text, JsonObject.class);
        return body != null ? body : new JsonObject();
    }

    private static int intParameter(IHTTPSession session, String name, int fallback) {
        try {
            return Integer.parseInt(session.getParms().get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            return text;
        }
    }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private Response notFound(String what) {
        return error(Response.Status.NOT_FOUND, "itemNotFound", "the item " + what + " does not exist");
    }

    private Response error(Response.Status status, String code, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", code);
        inner.addProperty("message", message);
        JsonObject error = new JsonObject();
        error.add("error", inner);
        return json(status, error);
    }

    private Response json(Response.Status status, JsonObject body) {
        return newFixedLengthResponse(status, "application/json", gson.toJson(body));
    }
}
