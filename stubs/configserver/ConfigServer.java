// Stands in for the app's config server and its device registration service: a local server serving the files of a folder and registering devices.
package configserver;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

/**
 * The app's config server on 127.0.0.1. GET of a path serves the file of that path under the folder: "/config.json"
 * is the config the app fetches (ConfigAppData as JSON: user agents, blocked-site rules, script addresses, the
 * interstitial interval), and scripts beside it are served as well; in a served .json file "{server}" stands for
 * this server's base URL, so that the config can name the scripts served here. "/regDevice?guid=..&bundleId=..&v=..&lang=.."
 * registers the device and answers {"result":"ok","key":...}, the key this server derives from the guid and its own
 * secret (the same key on every registration of that guid). Anything else gets 404.
 */
public final class ConfigServer extends NanoHTTPD {
    public final File folder;

    /** Requests served, as "METHOD /path?query", in order. */
    public final List<String> requests = new ArrayList<>();

    /** The devices registered: guid to the key answered. */
    public final Map<String, String> devices = new HashMap<>();

    private final String secret = UUID.randomUUID().toString();

    public ConfigServer(File folder) throws IOException {
        super("127.0.0.1", 0);
        this.folder = folder;
        folder.mkdirs();
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** The address of the config file (it.ixnenex.tdownloader.ConfigEndpoints takes it). */
    public String configUrl() {
        return baseUrl() + "/config.json";
    }

    /** The device registration address (it.ixnenex.tdownloader.ConfigEndpoints takes it). */
    public String registerDeviceUrl() {
        return baseUrl() + "/regDevice";
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        synchronized (requests) {
            // NanoHTTPD keeps the last query string of a kept-alive connection: it is this request's only when it has parameters.
            requests.add(session.getMethod() + " " + uri + (!session.getParameters().isEmpty() ? "?" + session.getQueryParameterString() : ""));
        }
        try {
            if (session.getMethod() != Method.GET) {
                return text(Response.Status.METHOD_NOT_ALLOWED, "application/json", "{\"result\":\"error\",\"message\":\"method not allowed\"}");
            }
            if (uri.equals("/regDevice")) {
                return register(session.getParms().get("guid"));
            }
            File file = new File(folder, uri.substring(1)).getCanonicalFile();
            if (!file.isFile() || !file.toPath().startsWith(folder.getCanonicalFile().toPath())) {
                return text(Response.Status.NOT_FOUND, "text/plain", "not found");
            }
            String body = Files.readString(file.toPath());
            if (file.getName().endsWith(".json")) {
                return text(Response.Status.OK, "application/json", body.replace("{server}", baseUrl()));
            }
            return text(Response.Status.OK, file.getName().endsWith(".js") ? "application/javascript" : "text/plain", body);
        } catch (IOException e) {
            return text(Response.Status.INTERNAL_ERROR, "text/plain", e.getClass().getSimpleName());
        }
    }

    private Response register(String guid) {
        if (guid == null || guid.isEmpty()) {
            return text(Response.Status.BAD_REQUEST, "application/json", "{\"result\":\"error\",\"message\":\"guid missing\"}");
        }
        String key;
        synchronized (devices) {
            key = devices.get(guid);
            if (key == null) {
                key = md5Hex(guid + secret);
                devices.put(guid, key);
            }
        }
        return text(Response.Status.OK, "application/json", "{\"result\":\"ok\",\"key\":\"" + key + "\"}");
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Response text(Response.Status status, String mime, String body) {
        return newFixedLengthResponse(status, mime + "; charset=utf-8", body);
    }
}
