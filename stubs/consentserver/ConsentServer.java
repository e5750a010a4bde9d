// Stands in for the Usercentrics consent service (settings, service template aggregator, IAB vendor list, translations): a local server serving the JSON files of a folder.
package consentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import fi.iki.elonen.NanoHTTPD;

/**
 * The consent service on 127.0.0.1. GET of a path serves the file of that path under the folder
 * ("/settings/{id}/{version}/{language}.json", "/gvl/vendor-list.json", "/translations/translations-{language}.json");
 * "/aggregate/{language}.json?templates=id@version,..." answers {"templates": [...]} with the requested entries of
 * "templates/{language}.json". Anything else, or a template the catalogue lacks, gets 404.
 */
public final class ConsentServer extends NanoHTTPD {
    public final File folder;

    /** Requests served, as "METHOD /path", in order. */
    public final List<String> requests = new ArrayList<>();

    public ConsentServer(File folder) throws IOException {
        super("127.0.0.1", 0);
        this.folder = folder;
        folder.mkdirs();
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    /** The base URL, without a trailing slash (consentsdk.ConsentEndpoints takes it). */
    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** Copies the platform settings shipped with this stand-in (stubs/consentserver/data) into folder. */
    public static void writeDefaults(File folder) throws IOException {
        Path data;
        try {
            // The build copies stubs/ next to the compiled classes, into target/app-src.
            data = Paths.get(ConsentServer.class.getResource("ConsentServer.class").toURI()).getParent().getParent()
                    .resolveSibling("app-src").resolve("consentserver/data");
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(data)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path dest = folder.toPath().resolve(data.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        synchronized (requests) {
            requests.add(session.getMethod() + " " + uri);
        }
        try {
            if (session.getMethod() != Method.GET) {
                return json(Response.Status.METHOD_NOT_ALLOWED, "{\"error\":\"method not allowed\"}");
            }
            if (uri.startsWith("/aggregate/")) {
                return aggregate(uri.substring("/aggregate/".length()), session.getParms().get("templates"));
            }
            File file = file(uri.substring(1));
            return file == null ? notFound() : json(Response.Status.OK, Files.readString(file.toPath()));
        } catch (IOException e) {
            return json(Response.Status.INTERNAL_ERROR, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    /** The requested templates ("id@version", comma-separated) of the language's catalogue. */
    private Response aggregate(String languageFile, String requested) throws IOException {
        File catalogue = file("templates/" + languageFile);
        if (catalogue == null || requested == null) {
            return notFound();
        }
        JsonArray all = JsonParser.parseString(Files.readString(catalogue.toPath())).getAsJsonArray();
        JsonArray found = new JsonArray();
        for (String request : requested.isEmpty() ? new ArrayList<String>() : Arrays.asList(requested.split(","))) {
            JsonElement match = null;
            for (JsonElement template : all) {
                JsonObject t = template.getAsJsonObject();
                if (request.equals(t.get("templateId").getAsString() + "@" + t.get("version").getAsString())) {
                    match = t;
                }
            }
            if (match == null) {
                return notFound();
            }
            found.add(match);
        }
        JsonObject body = new JsonObject();
        body.add("templates", found);
        return json(Response.Status.OK, body.toString());
    }

    /** The file at path under the folder, or null when there is none (or the path leaves the folder). */
    private File file(String path) throws IOException {
        File file = new File(folder, path).getCanonicalFile();
        return file.isFile() && file.toPath().startsWith(folder.getCanonicalFile().toPath()) ? file : null;
    }

    private static Response notFound() {
        return json(Response.Status.NOT_FOUND, "{\"error\":\"not found\"}");
    }

    private static Response json(Response.Status status, String body) {
        return newFixedLengthResponse(status, "application/json; charset=utf-8", body);
    }
}
