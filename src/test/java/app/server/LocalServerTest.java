package app.server;

import app.ads4.StartupState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The local server a cast device reads archived files from (I7), started as the cast code starts
 * it: HLS files are found relative to the "TDownloader" folder, nothing outside the storage
 * folder or missing is served, only reads are allowed, ranges past the end are refused and a
 * suffix range gives the file's end; starting it again restarts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {

    /**
     * Only builds the connection; the request goes out on the first getResponseCode or
     * getInputStream, so callers can still change the method.
     */
    private static HttpURLConnection open(String url, String range) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        return connection;
    }

    private static byte[] body(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void servesStoredFilesAndRefusesTheRest() throws IOException {
        File folder = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader/hls");
        folder.mkdirs();
        // Byte i holds i, so the content shows its offset: the last ten bytes are 246 to 255.
        byte[] data = new byte[256];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        Files.write(new File(folder, "list.m3u8").toPath(), data);
        ServerController controller = new ServerController(RuntimeEnvironment.getApplication());
        assertTrue(controller.start());
        String base = "http://127.0.0.1:" + controller.server.getListeningPort();
        try {
            assertArrayEquals(data, body(open(base + "/hls/list.m3u8", null)));
            // A path with ".." that would resolve back to the same file gets 404 rather than being
            // normalised.
            assertEquals(404, open(base + "/TDownloader/hls/../hls/list.m3u8", null).getResponseCode());
            assertEquals(404, open(base + "/hls/other.m3u8", null).getResponseCode());
            HttpURLConnection post = open(base + "/hls/list.m3u8", null);
            post.setRequestMethod("POST");
            // Only reads are allowed; POST gets 405.
            assertEquals(405, post.getResponseCode());

            HttpURLConnection past = open(base + "/hls/list.m3u8", "bytes=300-");
            assertEquals(416, past.getResponseCode());
            // A start of 300 lies past the 256 bytes, so 416 with the size in Content-Range.
            assertEquals("bytes */256", past.getHeaderField("Content-Range"));
            // A suffix range of 10 covers 256 - 10 = 246 to 255.
            HttpURLConnection tail = open(base + "/hls/list.m3u8", "bytes=-10");
            assertEquals(206, tail.getResponseCode());
            assertEquals("bytes 246-255/256", tail.getHeaderField("Content-Range"));
            assertArrayEquals(Arrays.copyOfRange(data, 246, 256), body(tail));

            // Kept to check that the restart stopped it.
            LocalServer first = controller.server;
            // A start while running replaces controller.server with a new server and stops the old
            // one.
            assertTrue(controller.start());
            assertFalse(first.isAlive());
            assertTrue(controller.isRunning());
            // The port is read again, since the new server may listen on another one.
            base = "http://127.0.0.1:" + controller.server.getListeningPort();
            assertArrayEquals(data, body(open(base + "/hls/list.m3u8", null)));
        } finally {
            controller.stop();
        }
    }
}
