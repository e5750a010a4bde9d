/*
 * Drives HttpTransferManager against a local RangeServer that stalls each response at HELD_BACK
 * bytes until its gate latch opens, so a test can pause, change the server or queue another task
 * while a transfer is mid-stream. Each test gets a fresh manager on Wi-Fi from setUp, queues a
 * browser task, and polls with waitFor until a status, a failure reason or an archive record
 * appears. Opening the gate once releases every response stalled so far and lets every later one
 * run through. Finished files are compared byte for byte with the random body.
 */
package app.download4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and error paths of a browser download run by the app's transfer manager: a disk too
 * small, a resource changed between a pause and its resume, a server that serves no ranges, the
 * limit of one download at a time, and mobile data not allowed by Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    /**
     * The body offset at which the server stalls a response; bytesDone equal to it shows the
     * transfer is parked at the gate. heldPerResponse stays off, so the limit counts body offsets:
     * a range request starting at 40,000 or later stalls at once.
     */
    private static final int HELD_BACK = 40_000;
    /**
     * Three times HELD_BACK, so a stalled transfer holds a third of the file.
     */
    private final byte[] body = new byte[120_000];
    private RangeServer server;
    private HttpTransferManager manager;

    @Before
    public void setUp() throws Exception {
        // The fixed seed makes the body the same on every run; RangeServer keeps this very array,
        // so refilling it later changes what the server sends.
        new Random(11).nextBytes(body);
        server = new RangeServer(body, "application/zip");
        // Set before any request, since held() reads it when each response is built.
        server.heldBack = HELD_BACK;
        // Wi-Fi is the active network for every test except the mobile-data one, which replaces it
        // after setUp.
        HttpTransferManagerTest.onWifi();
        manager = HttpTransferManagerTest.freshManager();
    }

    @After
    public void tearDown() {
        // stop opens the gate before shutting down, so a stream blocked in latch.await returns
        // instead of waiting out its 30 seconds.
        server.stop();
    }

    /**
     * Builds a task for name.zip and fails the test unless the manager accepts it; blockingGet
     * waits for the add's single result.
     */
    private DownloadTask queue(String name) {
        DownloadTask task = HttpTransferManagerTest.browserTask(manager, server.url(name + ".zip"), name, "application/zip", "zip");
        assertTrue(manager.addTask(task).blockingGet());
        return task;
    }

    @Test
    public void aDiskTooSmallFailsTheDownloadWithInsufficientSpace() throws Exception {
        // Opened first so nothing stalls: the failure must come from the disk check, not the
        // server.
        server.gate.countDown();
        DownloadTask task = HttpTransferManagerTest.browserTask(manager, server.url("big.zip"),
                "big", "application/zip", "zip");
        // One block of room for a file of thirty.
        ShadowStatFs.registerStats(task.file.getParentFile(), 1000, 1, 1);
        // The stats registered above replace the roomy ones browserTask registered for the same
        // folder, so they must come before the add.
        assertTrue(manager.addTask(task).blockingGet());
        // The state is set before the reason: wait for both.
        HttpTransferManagerTest.waitFor(() -> task.getTransferTaskStatus() == 1006 && task.failureCode != null);
        assertEquals("INSUFFICIENT_SPACE", task.getFailureReasonCode());
    }

    @Test
    public void aResourceChangedWhilePausedFailsAndItsRetryDownloadsItAnew() throws Exception {
        DownloadTask task = queue("changing");
        File target = new File(task.item.getFinalPath(), "changing.zip");
        // The task now holds exactly 40,000 bytes and is blocked on the gate, so the pause lands
        // on a stalled stream.
        HttpTransferManagerTest.waitFor(() -> task.bytesDone == HELD_BACK);
        manager.pauseTask(task);
        // The server is changed only after the pause settles, so the resume is a new request that
        // sees the new validator and bytes.
        HttpTransferManagerTest.waitFor(() -> task.getTransferTaskStatus() == 1004);

        // With servesRanges on, the resumed range response carries this ETag, which differs from
        // the "v1" of the first response.
        server.etag = "\"v2\"";
        new Random(12).nextBytes(body);
        // Opened before the resume so the resumed request is not held.
        server.gate.countDown();
        manager.resumeTask(task);
        // The state is set before the reason and the removal of the stale part: wait for both.
        HttpTransferManagerTest.waitFor(() -> task.getTransferTaskStatus() == 1006 && task.failureCode != null
                && !task.file.exists());
        assertEquals("RESOURCE_CHANGED", task.getFailureReasonCode());
        assertFalse("the stale part is kept", task.file.exists());

        // The stale part is gone, so this resume fetches from byte zero; matching the seed-12 body
        // proves no byte of the old part survived.
        manager.resumeTask(task);
        HttpTransferManagerTest.waitFor(() -> FileMetadataArchiveRepository.findByPath(target.getPath()) != null);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aServerWithoutRangesIsDownloadedAgainInOneStreamAfterAPause() throws Exception {
        // Off: the server ignores Range, sends no Accept-Ranges or ETag, and every answer is a 200
        // with the whole body.
        server.servesRanges = false;
        DownloadTask task = queue("plain");
        File target = new File(task.item.getFinalPath(), "plain.zip");
        HttpTransferManagerTest.waitFor(() -> task.bytesDone == HELD_BACK);
        manager.pauseTask(task);
        HttpTransferManagerTest.waitFor(() -> task.getTransferTaskStatus() == 1004);

        server.gate.countDown();
        manager.resumeTask(task);
        HttpTransferManagerTest.waitFor(() -> FileMetadataArchiveRepository.findByPath(target.getPath()) != null);
        // Each logged request is "METHOD range"; a null range on the last one shows the resume
        // asked for no offset.
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        // The download starts over with a request for the whole file.
        assertEquals("GET null", server.requests.get(server.requests.size() - 1));
    }

    @Test
    public void aSecondDownloadWaitsInTheQueueUntilTheFirstEnds() throws Exception {
        // The first task stalls at HELD_BACK with its response still open.
        DownloadTask first = queue("first");
        HttpTransferManagerTest.waitFor(() -> first.bytesDone == HELD_BACK);
        DownloadTask second = queue("second");
        File target = new File(second.item.getFinalPath(), "second.zip");
        // One download at a time, as the start sets it.
        HttpTransferManagerTest.waitFor(() -> second.getTransferTaskStatus() == 1007);
        // Only the first task's request was made; the queued one sent nothing.
        assertEquals(1, server.requests.size());

        // Releases the first; the second's response captures this already-opened latch, so its
        // reads never block.
        server.gate.countDown();
        HttpTransferManagerTest.waitFor(() -> FileMetadataArchiveRepository.findByPath(target.getPath()) != null);
        // By the time the second has its record, the first has reached its finished status.
        assertEquals(1005, first.getTransferTaskStatus());
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void onMobileDataADownloadWaitsUntilItIsForced() throws Exception {
        // Opened first so that once allowed, the download runs to its end.
        server.gate.countDown();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        DownloadTask task = queue("metered");
        File target = new File(task.item.getFinalPath(), "metered.zip");
        // Settings do not allow transfers on mobile data.
        HttpTransferManagerTest.waitFor(() -> task.getTransferTaskStatus() == 1010);
        // waitFor only proves the status was reached; the pause gives the manager time to send a
        // request if it were going to.
        Thread.sleep(500);
        assertTrue("fetched on mobile data", server.requests.isEmpty());

        // Starts the task despite the mobile-data setting.
        manager.forceResumeTask(task);
        HttpTransferManagerTest.waitFor(() -> FileMetadataArchiveRepository.findByPath(target.getPath()) != null);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }
}
