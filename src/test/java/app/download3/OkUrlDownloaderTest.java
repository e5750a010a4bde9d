package app.download3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.download2.DownloadCall;
import app.download2.DownloadListener2;
import app.download2.DownloadRequest;
import app.download2.FileDestination;

import app.download4.RangeServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The download engine fetches a file from a web server on this machine into its destination: in one
 * stream, or in parts joined afterwards when the server serves ranges with a validator.
 */
@RunWith(RobolectricTestRunner.class)
public class OkUrlDownloaderTest {
    private final byte[] body = new byte[200_000];
    private RangeServer server;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(body);
        server = new RangeServer(body, "video/mp4");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsTheWholeFile() throws Exception {
        download(1);
    }

    @Test
    public void downloadsInPartsAndJoinsThemWhenTheServerServesRanges() throws Exception {
        File target = download(4);
        // The two-byte range probe, then one request per part.
        assertTrue("fetched in " + server.ranges + " range requests", server.ranges.size() == 5);
        assertTrue("parts left behind", target.getParentFile().list((dir, name) -> name.startsWith("clip.mp4")).length == 1);
    }

    private File download(int connections) throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // The device has room for the file.
        ShadowStatFs.registerStats(target.getParentFile(), 1000, 1000, 1000);
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.setUrl(server.url("clip.mp4"));
        builder.destination = new FileDestination(target, ".part");
        builder.connections(connections);

        CountDownLatch done = new CountDownLatch(1);
        Exception[] failure = new Exception[1];
        // The engine reports a finished download through onStart (DownloadTask moves to its
        // completed state there); onComplete only marks the start of a multi-part merge.
        DownloadListener2 listener = new DownloadListener2() {
            public void onStart(DownloadCall download) {
                done.countDown();
            }
            public void onConnected(DownloadCall download, int segmentCount, long totalBytes, Date lastModified, String eTag) { }
            public void onProgress(DownloadCall download, long progress, long total) { }
            public void onError(DownloadCall download, Exception e) {
                failure[0] = e;
                done.countDown();
            }
            public void onComplete(DownloadCall download) { }
        };
        new OkUrlDownloader(new OkHttpClient(), Executors.newSingleThreadExecutor()).startDownload(builder.build(), listener);

        // Results may be posted to the main thread, which runs here between waits.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue("download did not finish", done.getCount() == 0);
        assertNull(failure[0]);
        // A multi-part download is joined into the target after it is reported finished.
        while (target.length() != body.length && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        return target;
    }
}
