/*
 * Starts a four-connection download from a local RangeServer that cuts each response short, waits
 * until every part file holds the cut-off count, cancels, opens the server's gate and starts the
 * same target again as a resume. The resumed run must join the parts into a file equal to the
 * body, and the first test also checks that each part was asked only from its held byte onward.
 * waitFor polls a condition while running the main looper, and listener carries the call, the
 * finish signal and any error out of the engine.
 */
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
 * A download in parts that stopped midway resumes each part after the bytes it holds and joins
 * them into the whole file.
 */
@RunWith(RobolectricTestRunner.class)
public class OkUrlDownloaderResumeTest {
    /**
     * Each of the four 50,000-byte parts of the 200,000-byte body stops at 20,000, so each resumed
     * part still needs 30,000 bytes.
     */
    private static final int HELD_BACK = 20_000;
    private final byte[] body = new byte[200_000];
    private RangeServer server;

    @Before
    public void setUp() throws Exception {
        new Random(13).nextBytes(body);
        server = new RangeServer(body, "video/mp4");
        // Until the gate opens, each response stops after HELD_BACK bytes.
        server.heldBack = HELD_BACK;
        server.heldPerResponse = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachPartResumesAfterTheBytesItHolds() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // The files directory reports free space, so the download sees room for the file.
        ShadowStatFs.registerStats(target.getParentFile(), 1000, 1000, 1000);
        OkUrlDownloader engine = new OkUrlDownloader(new OkHttpClient(), Executors.newSingleThreadExecutor());

        // A one-element array lets the anonymous listener hand back the call from onConnected,
        // which cancel needs.
        DownloadCall[] first = new DownloadCall[1];
        engine.startDownload(request(target, false), listener(first, new CountDownLatch(1), new Exception[1]));
        waitFor(() -> partLength(target, 0) == HELD_BACK && partLength(target, 1) == HELD_BACK
                && partLength(target, 2) == HELD_BACK && partLength(target, 3) == HELD_BACK);
        // The cancel comes before the gate opens so the first run stops with every part at 20,000
        // bytes; clearing the ranges leaves only the resumed run's requests to check.
        first[0].cancel();
        server.gate.countDown();
        server.ranges.clear();

        CountDownLatch done = new CountDownLatch(1);
        Exception[] failure = new Exception[1];
        // The resume carries the server's etag and the body's length, as read by request.
        engine.startDownload(request(target, true), listener(new DownloadCall[1], done, failure));
        waitFor(() -> done.getCount() == 0);
        assertNull(failure[0]);
        // The target may be joined after the run is reported finished, so its length is awaited
        // before comparing bytes.
        waitFor(() -> target.length() == body.length);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        // Part i covers i * 50,000 to i * 50,000 + 49,999 and resumes 20,000 bytes in; part 0
        // gives bytes=20000-49999.
        for (String range : new String[] {"bytes=20000-49999", "bytes=70000-99999", "bytes=120000-149999", "bytes=170000-199999"}) {
            assertTrue(range + " not asked, only " + server.ranges, server.ranges.contains(range));
        }
    }

    @Test
    public void aLastPartHoldingOnlyAnEvenShareStillFetchesTheRest() throws Exception {
        // 200,003 bytes in four parts: 50,000 each, and the last one takes the 3 left over.
        byte[] odd = new byte[200_003];
        new Random(17).nextBytes(odd);
        server.stop();
        server = new RangeServer(odd, "video/mp4");
        server.heldBack = 50_000;
        server.heldPerResponse = true;
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "odd.mp4");
        ShadowStatFs.registerStats(target.getParentFile(), 1000, 1000, 1000);
        OkUrlDownloader engine = new OkUrlDownloader(new OkHttpClient(), Executors.newSingleThreadExecutor());

        DownloadCall[] first = new DownloadCall[1];
        engine.startDownload(request(target, false), listener(first, new CountDownLatch(1), new Exception[1]));
        waitFor(() -> partLength(target, 0) == 50_000 && partLength(target, 1) == 50_000
                && partLength(target, 2) == 50_000 && partLength(target, 3) == 50_000);
        first[0].cancel();
        server.gate.countDown();

        CountDownLatch done = new CountDownLatch(1);
        Exception[] failure = new Exception[1];
        // The resume is added here with odd.length, because request would pass body.length,
        // 200,000 bytes.
        DownloadRequest.Builder resume = request(target, false).newBuilder();
        resume.resume(null, server.etag, odd.length, false);
        engine.startDownload(resume.build(), listener(new DownloadCall[1], done, failure));
        waitFor(() -> done.getCount() == 0);
        assertNull(failure[0]);
        assertArrayEquals(odd, Files.readAllBytes(target.toPath()));
    }

    private DownloadRequest request(File target, boolean resume) {
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.setUrl(server.url("clip.mp4"));
        builder.destination = new FileDestination(target, ".part");
        builder.connections(4);
        if (resume) {
            builder.resume(null, server.etag, body.length, false);
        }
        return builder.build();
    }

    /**
     * Part files are named after the target with .part and the index; a file not yet made has
     * length 0.
     */
    private static long partLength(File target, int index) {
        return new File(target.getParentFile(), target.getName() + ".part" + index).length();
    }

    /**
     * As in OkUrlDownloaderTest, a finished download is reported through onStart.
     */
    private static DownloadListener2 listener(DownloadCall[] call, CountDownLatch done, Exception[] failure) {
        // Both a finish, reported through onStart, and an error count down done, so the waits end
        // either way; onError also keeps the exception for assertNull.
        return new DownloadListener2() {
            public void onStart(DownloadCall download) {
                done.countDown();
            }
            public void onConnected(DownloadCall download, int segmentCount, long totalBytes, Date lastModified, String eTag) {
                call[0] = download;
            }
            public void onProgress(DownloadCall download, long progress, long total) { }
            public void onError(DownloadCall download, Exception e) {
                failure[0] = e;
                done.countDown();
            }
            public void onComplete(DownloadCall download) { }
        };
    }

    /**
     * Polls every 50 ms for at most 20 seconds, idling the main looper each time so results posted
     * there are delivered.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
