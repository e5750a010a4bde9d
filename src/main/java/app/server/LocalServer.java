package app.server;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import app.prefs.AppUtils;
import app.ads4.StartupState;
import fi.iki.elonen.NanoHTTPD;
import it.ixnenex.tdownloader.TDownloadedApplication;

/**
 * The local HTTP server that lets a cast device read archived files. It listens on a free port
 * (read back with getListeningPort()) and serves GET paths as files: below the app's storage
 * directory, or below the SD card's app folder when the query has fromsdcard=true. A path
 * that does not name a file is also tried below the "TDownloader" folder (HLS playlists are
 * addressed relative to it) and without its last extension (file URLs carry the extension
 * that the stored file lacks). Byte ranges are honoured so players can seek.
 */
public final class LocalServer extends NanoHTTPD {

    private static final String ROOT_FOLDER = "TDownloader";

    public LocalServer() {
        super(0);
    }

    /** Starts listening in daemon threads. */
    public void g() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (session.getMethod() != Method.GET && session.getMethod() != Method.HEAD) {
            return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, MIME_PLAINTEXT, "");
        }
        List<String> fromSdCard = session.getParameters().get("fromsdcard");
        boolean sdCard = fromSdCard != null && !fromSdCard.isEmpty()
                && Boolean.parseBoolean(fromSdCard.get(0));
        File file = findFile(baseDirectory(sdCard), session.getUri());
        if (file == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
        }
        try {
            return fileResponse(file, session.getHeaders());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "");
        }
    }

    /** The folder that holds "TDownloader", or null when it cannot be had. */
    private static File baseDirectory(boolean sdCard) {
        if (!sdCard) {
            return StartupState.getInstance().getStorageDirectory();
        }
        Context context = TDownloadedApplication.appContext;
        String sdPath = context != null ? AppUtils.getExternalStoragePath(context) : null;
        return sdPath != null ? new File(sdPath).getParentFile() : null;
    }

    private static File findFile(File base, String uri) {
        if (base == null || uri == null || uri.contains("..")) {
            return null;
        }
        File[] candidates = {new File(base, uri), new File(new File(base, ROOT_FOLDER), uri)};
        for (File candidate : candidates) {
            if (candidate.isFile()) {
                return candidate;
            }
            String path = candidate.getPath();
            int dot = path.lastIndexOf('.');
            if (dot > path.lastIndexOf('/')) {
                File bare = new File(path.substring(0, dot));
                if (bare.isFile()) {
                    return bare;
                }
            }
        }
        return null;
    }

    private static Response fileResponse(File file, Map<String, String> headers) throws IOException {
        String mime = getMimeTypeForFile(file.getName());
        long length = file.length();
        long start = 0;
        long end = length - 1;
        String range = headers.get("range");
        boolean partial = false;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", 2);
            try {
                if (!bounds[0].trim().isEmpty()) {
                    start = Long.parseLong(bounds[0].trim());
                    if (bounds.length > 1 && !bounds[1].trim().isEmpty()) {
                        end = Math.min(end, Long.parseLong(bounds[1].trim()));
                    }
                } else {
                    // "bytes=-N" asks for the last N bytes.
                    start = Math.max(0L, length - Long.parseLong(bounds[1].trim()));
                }
                partial = true;
            } catch (NumberFormatException ignored) {
                start = 0;
                end = length - 1;
            }
        }
        if (partial && start > end) {
            Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE,
                    MIME_PLAINTEXT, "");
            response.addHeader("Content-Range", "bytes */" + length);
            return response;
        }
        InputStream in = new FileInputStream(file);
        long skipped = 0;
        while (skipped < start) {
            long step = in.skip(start - skipped);
            if (step <= 0) {
                break;
            }
            skipped += step;
        }
        Response response = newFixedLengthResponse(
                partial ? Response.Status.PARTIAL_CONTENT : Response.Status.OK, mime, in,
                end - start + 1);
        response.addHeader("Accept-Ranges", "bytes");
        if (partial) {
            response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        return response;
    }
}
