package app.download4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.realm.Realm;

import it.ixnenex.tdownloader.TDownloadedApplication;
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

/**
 * A download cut off by the end of the process is picked up from its stored record when the app
 * starts its transfer manager again: it asks only for the bytes it lacks and ends in the archive.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTransferManagerRestartTest {
    private static final int HELD_BACK = 70_000;
    private final byte[] body = new byte[180_000];
    private RangeServer server;

    @Before
    public void setUp() throws Exception {
        new Random(9).nextBytes(body);
        server = new RangeServer(body, "application/zip");
        server.heldBack = HELD_BACK;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aDownloadCutOffByTheProcessEndResumesFromItsBytesAtTheNextStart() throws Exception {
        TDownloadedApplication app = (TDownloadedApplication) RuntimeEnvironment.getApplication();
        HttpTransferManagerTest.onWifi();
        HttpTransferManager manager = HttpTransferManagerTest.freshManager();
        DownloadTask task = HttpTransferManagerTest.browserTask(manager, server.url("bundle.zip"),
                "bundle", "application/zip", "zip");
        File target = new File(task.item.getFinalPath(), "bundle.zip");
        assertTrue(manager.addTask(task).blockingGet());
        HttpTransferManagerTest.waitFor(() -> task.bytesDone == HELD_BACK && storedEtag(task.uuid) != null);

        // The process ends: the transfer stops where it is and nothing more is stored.
        task.call.cancel();
        // The part on disk, which the next start resumes from, is complete once its stream closes.
        HttpTransferManagerTest.waitFor(() -> task.file.length() == HELD_BACK);
        server.gate.countDown();

        // The next start builds the manager anew and resumes the stored tasks.
        HttpTransferManager.instance = null;
        TransferTaskRepository.instance = null;
        TransferTaskRepository repository = new TransferTaskRepository(app);
        HttpTransferManager restarted = HttpTransferManager.getInstance(app, repository, app.settingsStore);
        restarted.startResumeTransferTasks();

        HttpTransferManagerTest.waitFor(() -> FileMetadataArchiveRepository.findByPath(target.getPath()) != null);
        assertEquals("bytes=" + HELD_BACK + "-", server.ranges.get(server.ranges.size() - 1));
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    private static String storedEtag(String uuid) {
        Realm realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
        try {
            DownloadEntity entity = realm.where(DownloadEntity.class).equalTo("uuid", uuid).findFirst();
            return entity == null ? null : entity.etag;
        } finally {
            realm.close();
        }
    }
}
