package app.download4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ads4.StartupState;
import app.archivesearch.SearchActionHelper;
import app.download2.FileDestination;

import io.reactivex.schedulers.Schedulers;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.model.BrowserDownloadItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * A browser download queued through the app's transfer manager runs to its end: the file lies in
 * the download folder byte for byte under its archive record, and the foreground service runs
 * while it transfers and is told to stop after.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTransferManagerTest {
    private final byte[] body = new byte[150_000];
    private RangeServer server;

    @Before
    public void setUp() throws Exception {
        new Random(3).nextBytes(body);
        server = new RangeServer(body, "application/pdf");
        server.servesRanges = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void queuedDownloadEndsInTheDownloadFolderWithItsArchiveRecord() throws Exception {
        TDownloadedApplication app = (TDownloadedApplication) RuntimeEnvironment.getApplication();
        onWifi();
        HttpTransferManager manager = freshManager();
        File downloadDir = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
        DownloadTask task = browserTask(manager, server.url("report.pdf"), "report", "application/pdf", "pdf");
        File tempDir = task.file.getParentFile();
        assertTrue(manager.addTask(task).blockingGet());

        File target = new File(downloadDir, "report.pdf");
        waitFor(() -> FileMetadataArchiveRepository.findByPath(target.getPath()) != null);
        assertEquals(1005, task.getTransferTaskStatus());
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        FileMetadataArchive record = FileMetadataArchiveRepository.findByPath(target.getPath());
        assertNotNull(record);
        assertEquals(body.length, record.getSizeFile());
        assertTrue("the working file is left behind", !task.file.exists());

        // The foreground service was started for the transfer and told to stop after it.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the foreground service was not started", started);
        assertEquals("it.ixnenex.tdownloader.services.ServiceForeGroundHolderTransferOperation", started.getComponent().getClassName());
        assertNotNull("the service is not declared", app.getPackageManager().resolveService(started, 0));
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedService();
            return next != null && "stop_service".equals(next.getAction());
        });
    }

    /**
     * The manager as the app's start makes it. Robolectric keeps static fields from one test to the
     * next, so the singletons of an earlier test, with its tasks and its application, are dropped
     * first, as a new process would have none.
     */
    public static HttpTransferManager freshManager() {
        TDownloadedApplication app = (TDownloadedApplication) RuntimeEnvironment.getApplication();
        HttpTransferManager.instance = null;
        TransferTaskRepository.instance = null;
        TransferTaskRepository repository = new TransferTaskRepository(app);
        TransferTaskRepository.instance = repository;
        app.dataStore = repository;
        app.httpTransferManager = HttpTransferManager.getInstance(app, repository, app.settingsStore);
        app.transferManager = app.httpTransferManager;
        return app.httpTransferManager;
    }

    /**
     * A download task as the browser's download dialog builds it, with its finish joined to its
     * status as BrowserViewController.startDownload joins it (BrowserDownloadTest goes through
     * that join from the page). The device has room for it.
     */
    public static DownloadTask browserTask(HttpTransferManager manager, String url, String name, String mime, String extension) {
        File downloadDir = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
        File tempDir = new File(downloadDir, ".Downloads");
        tempDir.mkdirs();
        ShadowStatFs.registerStats(tempDir, 1000, 1000, 1000);
        BrowserDownloadItem item = new BrowserDownloadItem();
        item.setUuid(UUID.randomUUID().toString());
        item.setUrl(url);
        item.setNameFile(name);
        item.setMimetype(mime);
        item.setExtension(extension);
        item.setFinalPath(downloadDir.getAbsolutePath());
        DownloadTask task = new DownloadTask(manager.httpClient);
        task.uuid = UUID.randomUUID().toString();
        task.item = item;
        task.file = new File(tempDir, task.uuid);
        task.fileStore = new FileDestination(task.file, "");
        task.segmentCount = 1;
        task.setAllowTransferIn3g(manager.getAllowTransferInMetered());
        task.setAllowTransferOverLimitation(false);
        task.state = 1;
        task.transferManager = manager;
        task.convertToAudio = false;
        task.statusChanges().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new SearchActionHelper(TransferIdRegistry.getInstance(RuntimeEnvironment.getApplication())));
        return task;
    }

    /**
     * Robolectric's device is on mobile data, which the app counts as metered; downloads there
     * wait unless Settings allow them.
     */
    public static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
