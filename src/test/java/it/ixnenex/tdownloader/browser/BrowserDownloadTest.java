package it.ixnenex.tdownloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** A file the page offers for download opens the name-and-location dialog; confirming queues a transfer task that fetches it. */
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
    public void pageDownloadQueuesTaskWithChosenName() throws Exception {
        final byte[] body = new byte[50000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7);
        }
        // The answer waits until the queued task is checked, so that a finished download (which
        // moves its file into place) cannot come first.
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
        // the device has room for the file
        File folder = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
        ShadowStatFs.registerStats(new File(folder, ".Downloads"), 1000, 1000, 1000);
        WebTab tab = browser.tabManager.currentTab;
        shadowOf(tab.webView).getDownloadListener().onDownloadStart(url, "agent", null, "application/pdf", body.length);
        BrowserStart.settle();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText name = (EditText) dialog.findViewById(R.id.et_name_file);
        assertEquals("report_pdf", name.getText().toString());
        name.setText("my report");
        button(dialog.getView(), browser.getActivity().getString(R.string.download)).performClick();
        BrowserStart.settle();

        assertTrue(BrowserStart.await(() -> !browser.getDownloadManager().allTasks.isEmpty()));
        DownloadTask task = browser.getDownloadManager().allTasks.get(0);
        assertEquals(url, task.item.getUrl());
        assertEquals("my report", task.item.getNameFile());
        assertEquals("pdf", task.item.getExtension());
        assertEquals(folder.getAbsolutePath(), task.item.getFinalPath());
        assertEquals(new File(folder, ".Downloads"), task.file.getParentFile());
        assertNotNull(task.file);
        checked.countDown();
        // The engine's run of a queued task is the transfers' tests' (app.download4.HttpTransferManagerTest).
    }
}
