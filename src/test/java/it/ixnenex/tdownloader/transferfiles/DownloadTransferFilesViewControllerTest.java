/*
 * Runs downloads against a local RangeServer that sends a seeded 200,000-byte body. The server
 * sends the first HELD_BACK bytes and then waits at its gate latch, so a download can be held part
 * way. The Transfers section is opened with the action the transfer notification uses, and each
 * row action is picked through the row's menu button and the PopupMenu list it opens. Progress is
 * awaited in real time while the main looper is idled so the screen renders the rows. Public
 * static helpers also open Transfers, switch to the Uploads page and wait for finished uploads.
 */
package it.ixnenex.tdownloader.transferfiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.UploadTask;
import app.download4.DownloadTask;
import app.download4.HttpTransferManager;
import app.download4.HttpTransferManagerTest;
import app.download4.RangeServer;
import app.prefs.PreferenceStore;
import app.transfers.TransferWrapper;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.ArchiveScreen;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The Downloads tab, opened by the transfer notification's action, pauses a running download,
 * resumes it from the bytes it holds, and removes the finished one from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTransferFilesViewControllerTest {
    /**
     * 60,000 of the 200,000 bytes arrive before the server waits at its gate, so a paused download
     * should hold exactly this many.
     */
    private static final int HELD_BACK = 60_000;
    private final byte[] body = new byte[200_000];
    private RangeServer server;

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same body on every run, so comparing the finished file byte for
        // byte can be repeated.
        new Random(5).nextBytes(body);
        server = new RangeServer(body, "application/zip");
        server.heldBack = HELD_BACK;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pausesResumesAndRemovesADownloadFromTheDownloadsTab() throws Exception {
        TDownloadedApplication app = (TDownloadedApplication) RuntimeEnvironment.getApplication();
        HttpTransferManagerTest.onWifi();
        HttpTransferManager manager = HttpTransferManagerTest.freshManager();
        DownloadTask task = HttpTransferManagerTest.browserTask(manager, server.url("pack.zip"),
                "pack", "application/zip", "zip");
        File target = new File(task.item.getFinalPath(), "pack.zip");
        assertTrue(manager.addTask(task).blockingGet());
        // The download must be at exactly the held-back count, which means it is blocked at the
        // gate when the screen opens.
        HttpTransferManagerTest.waitFor(() -> task.bytesDone == HELD_BACK);

        ActivityController<MainRouterActivity> main = openTransfers(app);

        choose(main, "pack.zip", R.string.menu_pause_transfer);
        // After the pause the status must reach 1004, and the partial file must hold exactly the
        // 60,000 bytes already received.
        HttpTransferManagerTest.waitFor(() -> task.getTransferTaskStatus() == 1004);
        assertEquals(HELD_BACK, task.file.length());

        // The gate is released before resuming so the server can send the remaining 140,000 bytes.
        server.gate.countDown();
        choose(main, "pack.zip", R.string.menu_resume_transfer);
        // An archive entry for the target path is what this test waits on to treat the download as
        // complete.
        HttpTransferManagerTest.waitFor(() -> FileMetadataArchiveRepository.findByPath(target.getPath()) != null);
        // The resumed request asks for the rest only.
        assertEquals("bytes=" + HELD_BACK + "-", server.ranges.get(server.ranges.size() - 1));
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));

        choose(main, "pack.zip", R.string.menu_remove_transfer);
        HttpTransferManagerTest.waitFor(() -> !manager.getInfos().contains(task));
        assertTrue("the finished file was deleted", target.exists());
        main.pause().stop().destroy();
    }

    @Test
    public void retriesAFailedDownloadAndDeletesARunningOneFromTheDownloadsTab() throws Exception {
        TDownloadedApplication app = (TDownloadedApplication) RuntimeEnvironment.getApplication();
        HttpTransferManagerTest.onWifi();
        HttpTransferManager manager = HttpTransferManagerTest.freshManager();
        // The gate opens at once, so this download is never held part way.
        server.gate.countDown();
        DownloadTask task = HttpTransferManagerTest.browserTask(manager, server.url("kit.zip"),
                "kit", "application/zip", "zip");
        File target = new File(task.item.getFinalPath(), "kit.zip");
        // The disk is full at first.
        ShadowStatFs.registerStats(task.file.getParentFile(), 1000, 1, 1);
        assertTrue(manager.addTask(task).blockingGet());
        // An HTTP error on the way passes through 1006 and is retried after a backoff on the
        // app's clock: the wait is for the failure for want of space.
        HttpTransferManagerTest.waitFor(() -> {
            // Each poll moves the app's clock by one second, so retries scheduled on the main
            // looper after a backoff run while the test waits in real time.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return task.getTransferTaskStatus() == 1006 && "INSUFFICIENT_SPACE".equals(task.getFailureReasonCode());
        });

        ActivityController<MainRouterActivity> main = openTransfers(app);
        // Now 1000 of 1000 blocks are free and available, so the retry can write the whole body.
        ShadowStatFs.registerStats(task.file.getParentFile(), 1000, 1000, 1000);
        choose(main, "kit.zip", R.string.menu_retry_transfer);
        HttpTransferManagerTest.waitFor(() -> FileMetadataArchiveRepository.findByPath(target.getPath()) != null);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        choose(main, "kit.zip", R.string.menu_remove_transfer);
        HttpTransferManagerTest.waitFor(() -> !manager.getInfos().contains(task));

        // A running download deleted from the list stops and leaves no part behind.
        main.pause().stop().destroy();
        // A fresh latch replaces the opened gate, so the third download stops at HELD_BACK again.
        CountDownLatch stall = new CountDownLatch(1);
        server.gate = stall;
        DownloadTask running = HttpTransferManagerTest.browserTask(manager, server.url("disc.zip"),
                "disc", "application/zip", "zip");
        assertTrue(manager.addTask(running).blockingGet());
        HttpTransferManagerTest.waitFor(() -> running.bytesDone == HELD_BACK);
        main = openTransfers(app);
        choose(main, "disc.zip", R.string.menu_delete_transfer);
        // Deleting must remove the task from the manager and also remove its partial file.
        HttpTransferManagerTest.waitFor(() -> !manager.getInfos().contains(running) && !running.file.exists());
        // The status left after deleting a running download must be 1008.
        assertEquals(1008, running.getTransferTaskStatus());
        // Releasing the latch lets the server's held response go on before the activity is torn
        // down.
        stall.countDown();
        main.pause().stop().destroy();
    }

    public static ActivityController<MainRouterActivity> openTransfers(TDownloadedApplication app) {
        // Stored as true before the activity is built, so the start reads the tutorial flag as
        // already set.
        PreferenceStore.getInstance(app, "tdownloader_preference").put(Boolean.TRUE, "tdownloader_preference_shown_tutorial");
        StartApp.bindAudioService();
        Intent intent = new Intent("id.ixnenex.show_transfer_tasks");
        // setup() takes the activity through create, start and resume with the show-transfers
        // intent, and the 5 s idle lets the router show that section.
        ActivityController<MainRouterActivity> main = Robolectric.buildActivity(MainRouterActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return main;
    }

    /**
     * The Transfers, opened as the transfer notification opens them, on their Uploads tab once it
     * lists the uploads of names finished and shows their rows.
     */
    public static ActivityController<MainRouterActivity> finishedUploads(String... names) {
        ActivityController<MainRouterActivity> main = openTransfers((TDownloadedApplication) RuntimeEnvironment.getApplication());
        UploadTransferFilesViewController uploads = uploadsPage(main);
        List<String> finished = new ArrayList<>();
        // The list is rebuilt on every poll, so it holds only the names finished at the last
        // check; the wait ends once each requested name belongs to a row with status 1005.
        ArchiveScreen.waitFor(() -> {
            finished.clear();
            for (TransferWrapper row : uploads.transferList) {
                if (row.info.getTransferStatus() == 1005) {
                    finished.add(((UploadTask) row.info).name);
                }
            }
            return finished.containsAll(Arrays.asList(names));
        });
        for (String name : names) {
            ArchiveScreen.showing(uploads.rvTransferFiles, name);
        }
        return main;
    }

    /** Turns the Transfers shown in main to their Uploads tab; gives its page. */
    public static UploadTransferFilesViewController uploadsPage(ActivityController<MainRouterActivity> main) {
        TransferFilesViewController section = (TransferFilesViewController) main.get().mainRouter.getControllerWithTag("trasnfer_tag");
        // Page index 1 is the Uploads tab; passing false switches to it without scrolling, and the
        // idle lets its page attach.
        section.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The uploads controller is the first entry of that page's router backstack.
        return (UploadTransferFilesViewController) section.pagerAdapter.getRouter(1).getBackstack().get(0).controller();
    }

    /**
     * Taps the menu button of the row with the given name and the entry with the given title.
     */
    public static void choose(ActivityController<MainRouterActivity> main, String name, int title) throws Exception {
        // the list is read in the background: on a loaded machine the row comes later
        View dots = null;
        // Waits up to 20 s of real time; each round idles 2 s of looper time, looks for a visible,
        // shown menu button in the named row, and then sleeps 50 ms.
        for (long deadline = System.currentTimeMillis() + 20_000; dots == null && System.currentTimeMillis() < deadline; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            dots = find(row(main.get().getWindow().getDecorView(), name), R.id.ib_dots);
        }
        assertNotNull("no download row on screen", dots);
        dots.performClick();
        ShadowLooper.idleMainLooper();
        // The row menu is AppCompat's PopupMenu: a list in a popup window.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu opened", window);
        // findList gives the first ListView in the popup, and the cast fails if there is none.
        ListView list = (ListView) findList(window.getContentView());
        String wanted = main.get().getString(title);
        StringBuilder offered = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) list.getAdapter().getItem(i);
            offered.append(item.getTitle()).append(' ');
            // Titles must match exactly; every title seen is collected so the failure message
            // lists what the menu did offer.
            if (wanted.contentEquals(item.getTitle())) {
                // performItemClick with a null view fires the list's item listener for position i,
                // which is how the popup delivers a menu choice; the popup is then dismissed and
                // the looper idled.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                window.dismiss();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(wanted + " not offered, only " + offered);
    }

    private static View findList(View view) {
        if (view instanceof ListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The list row that shows the given name.
     */
    private static View row(View view, String name) {
        // Within a RecyclerView only laid-out children are checked, and the matching child itself
        // is returned as the row, not the text view inside it; other groups are searched
        // recursively.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), name)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View find(View view, int id) {
        // row gives null when no row shows the name yet, so find has to accept null and let the
        // caller's loop try again.
        if (view == null) {
            return null;
        }
        // Both checks are needed: getVisibility covers the view alone, while isShown also requires
        // every ancestor to be visible and attached.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
