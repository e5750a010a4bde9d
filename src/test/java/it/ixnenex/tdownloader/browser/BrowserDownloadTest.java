package it.ixnenex.tdownloader.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.ads4.StartupState;
import app.browser.WebTab;
import app.download4.DownloadTask;
import app.download4.HttpTransferManagerTest;
import com.afollestad.materialdialogs.MaterialDialog;
import fi.iki.elonen.NanoHTTPD;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A file the page offers for download opens the name-and-location dialog; confirming queues a transfer task that fetches
 * it, and the finished file is moved to the download folder and recorded in the archive.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserDownloadTest {
    private NanoHTTPD server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The dialog's button with the given text. */
    static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageDownloadsAreQueuedWithTheirChosenNamesAndEachEndsInTheArchive() throws Exception {
        final byte[] body = new byte[50000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7);
        }
        // The answers wait until the three queued tasks are checked, so that a finished download
        // (which moves its file into place) cannot come first.
        java.util.concurrent.CountDownLatch checked = new java.util.concurrent.CountDownLatch(1);
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    checked.await(20, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return newFixedLengthResponse(Response.Status.OK, "application/pdf", new ByteArrayInputStream(body), body.length);
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        String url = "http://127.0.0.1:" + server.getListeningPort() + "/files/report.pdf";

        // the phone is on Wi-Fi (Robolectric's default network is a metered mobile one)
        HttpTransferManagerTest.onWifi();
        BrowserViewController browser = BrowserStart.start();
        // the device has room for the files
        File folder = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
        ShadowStatFs.registerStats(new File(folder, ".Downloads"), 1000, 1000, 1000);
        WebTab tab = browser.tabManager.currentTab;
        // three downloads in a row: each one's finish must not depend on when it ends
        for (int n = 1; n <= 3; n++) {
            shadowOf(tab.webView).getDownloadListener().onDownloadStart(url, "agent", null, "application/pdf", body.length);
            BrowserStart.settle();

            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            EditText name = (EditText) dialog.findViewById(R.id.et_name_file);
            assertEquals("report_pdf", name.getText().toString());
            name.setText("my report " + n);
            button(dialog.getView(), browser.getActivity().getString(R.string.download)).performClick();
            BrowserStart.settle();

            int queued = n;
            assertTrue(BrowserStart.await(() -> browser.getDownloadManager().allTasks.size() == queued));
            DownloadTask task = browser.getDownloadManager().allTasks.get(n - 1);
            assertEquals(url, task.item.getUrl());
            assertEquals("my report " + n, task.item.getNameFile());
            assertEquals("pdf", task.item.getExtension());
            assertEquals(folder.getAbsolutePath(), task.item.getFinalPath());
            assertEquals(new File(folder, ".Downloads"), task.file.getParentFile());
        }
        checked.countDown();

        // each file is moved out of the working folder into the download folder and recorded
        for (int n = 1; n <= 3; n++) {
            File target = new File(folder, "my report " + n + ".pdf");
            DownloadTask task = browser.getDownloadManager().allTasks.get(n - 1);
            assertTrue("download " + n + " was not recorded",
                    BrowserStart.await(() -> FileMetadataArchiveRepository.findByPath(target.getPath()) != null));
            assertArrayEquals(body, Files.readAllBytes(target.toPath()));
            assertFalse("the working file is left behind", task.file.exists());
        }
    }
}
