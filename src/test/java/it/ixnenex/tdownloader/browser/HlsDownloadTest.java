/*
 * Runs the download of an HLS stream end to end against a local NanoHTTPD server. The browser's
 * download listener is handed a playlist URL and the name dialog is confirmed. The test then
 * follows the paths the server logs in served and the record that appears in the Realm archive.
 * The first test serves a two-rendition master playlist, picks the 1280 x 720 option and checks
 * which playlists and segments are fetched, the stored segment files, the local playlist and
 * playback from the archive screen. The second serves an AES-128 encrypted media playlist and
 * checks that a segment is stored decrypted. After each test the server is stopped and the player
 * released.
 */
package it.ixnenex.tdownloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;
import fi.iki.elonen.NanoHTTPD;
import it.appideas.totaldownloader.R;

import app.ads4.PlaybackController;
import app.download4.HttpTransferManagerTest;
import io.realm.Realm;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.ArchiveScreen;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * An HLS stream offered by a page: after the name dialog its master playlist leads to a quality
 * choice, and the chosen rendition's media playlist is loaded, its segments downloaded with a local
 * playlist naming them, and the archive plays the item from that playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class HlsDownloadTest {
    /**
     * Two renditions, 640x360 at 800000 and 1280x720 at 2500000, each given by a URI relative to
     * the master playlist's own address.
     */
    private static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow/index.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720\nhigh/index.m3u8\n";
    private NanoHTTPD server;
    /**
     * NanoHTTPD answers requests on its own threads while the test thread reads this list, so a
     * copy-on-write list is used.
     */
    private final List<String> served = new java.util.concurrent.CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        PlaylistsCatalogViewControllerTest.releasePlayer();
    }

    /**
     * A complete media playlist of two 4.0 s segments, name + "0.ts" and name + "1.ts", which is
     * where the first test's expected duration of 8000 ms comes from.
     */
    private static String media(String name) {
        return "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\n" + name + "0.ts\n#EXTINF:4.0,\n" + name + "1.ts\n#EXT-X-ENDLIST\n";
    }

    /**
     * Depth-first walk that collects every RadioButton in the view tree, in child order.
     */
    private static void radios(View view, List<RadioButton> out) {
        if (view instanceof RadioButton) {
            out.add((RadioButton) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                radios(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void masterPlaylistOffersQualitiesAndQueuesTheChosenOne() throws Exception {
        // Port 0 lets the system pick a free port; offer reads it back with getListeningPort.
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                String uri = session.getUri();
                served.add(uri);
                if (uri.endsWith(".ts")) {
                    // A segment's body names its own path, so the stored file shows which request
                    // it came from.
                    return newFixedLengthResponse(Response.Status.OK, "video/mp2t", "segment " + uri);
                }
                // The master playlist for master.m3u8, the "hi" media playlist for any path
                // containing "high", and the "lo" one for everything else.
                String body = uri.endsWith("master.m3u8") ? MASTER : uri.contains("high") ? media("hi") : media("lo");
                return newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", body);
            }
        };
        // The name dialog is kept so the next wait can tell the quality dialog apart from it.
        MaterialDialog name = offer("/live/master.m3u8");
        String download = RuntimeEnvironment.getApplication().getString(R.string.download);

        // the quality picker lists both renditions
        assertTrue(BrowserStart.await(() -> ShadowDialog.getLatestDialog() != name
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && !radiosOf((MaterialDialog) ShadowDialog.getLatestDialog()).isEmpty()));
        MaterialDialog quality = (MaterialDialog) ShadowDialog.getLatestDialog();
        List<RadioButton> options = radiosOf(quality);
        assertEquals(2, options.size());
        // The option is found by its label; high stays null if no label contains "1280 x 720",
        // spaced differently from the RESOLUTION attribute.
        RadioButton high = null;
        for (RadioButton option : options) {
            if (option.getText().toString().contains("1280 x 720")) {
                high = option;
            }
        }
        high.performClick();
        // The Download button of the quality dialog confirms the chosen rendition.
        BrowserDownloadTest.button(quality.getView(), download).performClick();

        // the chosen rendition's media playlist is fetched, resolved against the master's address
        assertTrue(BrowserStart.await(() -> served.contains("/live/high/index.m3u8")));
        // Picking the high rendition means the low media playlist is never requested.
        assertFalse(served.contains("/live/low/index.m3u8"));

        // the stream is queued with the app's own-format task manager, its segments fetched and the
        // download recorded in the archive with its local playlist
        assertTrue(BrowserStart.await(() -> !archived().isEmpty()));
        // Both segments are fetched under /live/high/, resolved against the media playlist's
        // address.
        assertTrue(served.contains("/live/high/hi0.ts") && served.contains("/live/high/hi1.ts"));
        FileMetadataArchive record = archived().get(0);
        File segments = new File(record.getPathToHlsFileM3U8()).getParentFile();
        // Excluding .m3u8 files leaves only the downloaded segments in the playlist's folder.
        File[] parts = segments.listFiles((dir, file) -> !file.endsWith(".m3u8"));
        // Sorting by path puts the segments in order, so parts[1] is the second one.
        java.util.Arrays.sort(parts);
        assertEquals(2, parts.length);
        // The second segment holds exactly the body served for hi1.ts.
        assertEquals("segment /live/high/hi1.ts", new String(java.nio.file.Files.readAllBytes(parts[1].toPath()), "UTF-8"));
        assertTrue(new File(record.getPathFile()).exists());

        // its local playlist names the segment files in order, and the archive plays the item from it
        File playlist = new File(record.getPathToHlsFileM3U8());
        List<String> lines = java.nio.file.Files.readAllLines(playlist.toPath());
        // Index 0 is the #EXTM3U header, so each segment name must come after it, and the second
        // after the first.
        assertTrue(lines.indexOf(parts[0].getName()) > 0 && lines.indexOf(parts[1].getName()) > lines.indexOf(parts[0].getName()));
        ArchiveScreen archive = new ArchiveScreen();
        // The playback controller is taken for the archive screen's activity, which the row click
        // below uses.
        PlaybackController engine = PlaybackController.getInstance(archive.main.get());
        archive.row(record.getNameFile()).performClick();
        ArchiveScreen.waitFor(() -> engine.player.player != null && engine.player.player.getCurrentMediaItem() != null);
        // The player's current item must be the local playlist's file URI, not the remote stream.
        assertEquals(Uri.fromFile(playlist), engine.player.player.getCurrentMediaItem().playbackProperties.uri);
        // the player reads the stream's two 4 s segments from that playlist
        ArchiveScreen.waitFor(() -> engine.player.player.getDuration() == 8000 || engine.player.player.getPlayerError() != null);
        assertNull(engine.player.player.getPlayerError());
    }

    @Test
    public void encryptedSegmentsAreEachDecryptedWithTheirOwnIv() throws Exception {
        // without an IV attribute each segment's IV is its media sequence number, here 0 and 1
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        // Each segment is encrypted with the IV its sequence number gives: 0 for the first, 1 for
        // the second.
        byte[][] bodies = {encrypt(key, 0, "segment /live/s0.ts"), encrypt(key, 1, "segment /live/s1.ts")};
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                String uri = session.getUri();
                if (uri.endsWith(".m3u8")) {
                    // The key line is inserted after the header with no IV attribute; its relative
                    // URI resolves to /live/key.bin.
                    return newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl",
                            media("s").replace("#EXTM3U\n", "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n"));
                }
                // The key is served as raw bytes; any other path gets segment 1's body if it ends
                // in s1.ts and segment 0's otherwise.
                byte[] body = uri.endsWith("key.bin") ? key : bodies[uri.endsWith("s1.ts") ? 1 : 0];
                // The binary bodies are served as a stream of known length.
                return newFixedLengthResponse(Response.Status.OK, "video/mp2t", new java.io.ByteArrayInputStream(body), body.length);
            }
        };
        // A media playlist offers no renditions, so the test waits for the archive record right
        // after the name dialog.
        offer("/live/index.m3u8");
        assertTrue(BrowserStart.await(() -> !archived().isEmpty()));
        File[] parts = new File(archived().get(0).getPathToHlsFileM3U8()).getParentFile()
                .listFiles((dir, file) -> !file.endsWith(".m3u8"));
        java.util.Arrays.sort(parts);
        // In CBC a wrong IV corrupts only the first 16 bytes of the output, so the full
        // 19-character text proves the second segment used IV 1.
        assertEquals("segment /live/s1.ts", new String(java.nio.file.Files.readAllBytes(parts[1].toPath()), "UTF-8"));
    }

    private static byte[] encrypt(byte[] key, int iv, String text) throws Exception {
        // The IV is the sequence number as a 16-byte big-endian value; only its low byte is set,
        // which covers sequence numbers 0 to 255.
        byte[] ivBytes = new byte[16];
        ivBytes[15] = (byte) iv;
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                new javax.crypto.spec.IvParameterSpec(ivBytes));
        // PKCS5 padding rounds the 19-byte text up to 32 bytes of ciphertext.
        return cipher.doFinal(text.getBytes("UTF-8"));
    }

    /** Starts the server, offers the playlist at path as a download and confirms the name dialog, which it returns. */
    private MaterialDialog offer(String path) throws Exception {
        // The second argument makes the server threads daemon threads.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        HttpTransferManagerTest.onWifi();
        // Gives the files directory a StatFs entry of 1000 total, free and available blocks.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000, 1000, 1000);
        BrowserViewController browser = BrowserStart.start();
        // Calls the WebView's download listener as a page offering the playlist would: no content
        // disposition, the HLS MIME type and a length of 0.
        shadowOf(browser.tabManager.currentTab.webView).getDownloadListener().onDownloadStart(
                "http://127.0.0.1:" + server.getListeningPort() + path, "agent", null, "application/vnd.apple.mpegurl", 0);
        BrowserStart.settle();
        // The name dialog is the latest dialog once settle has run.
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        BrowserDownloadTest.button(name.getView(), browser.getActivity().getString(R.string.download)).performClick();
        return name;
    }

    private static List<FileMetadataArchive> archived() {
        Realm realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
        try {
            // copyFromRealm returns unmanaged copies, so the records can still be read after the
            // Realm closes; only rows with extensionFile "mpv" are counted as HLS downloads.
            return realm.copyFromRealm(realm.where(FileMetadataArchive.class).equalTo("extensionFile", "mpv").findAll());
        } finally {
            realm.close();
        }
    }

    /**
     * Returns an empty list when the dialog has no radio buttons, which the wait for the quality
     * dialog relies on.
     */
    private static List<RadioButton> radiosOf(MaterialDialog dialog) {
        List<RadioButton> out = new ArrayList<>();
        radios(dialog.getView(), out);
        return out;
    }
}
