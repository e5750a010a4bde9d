package it.ixnenex.tdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads4.StartupState;
import app.download4.HttpTransferManagerTest;
import app.prefs.PreferenceStore;
import com.afollestad.materialdialogs.MaterialDialog;
import fi.iki.elonen.NanoHTTPD;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.browser.BrowserStart;
import it.ixnenex.tdownloader.browser.BrowserViewController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * P2: once the interval since the last interstitial (ten minutes when unset) has passed, a section
 * change through the drawer asks for "default_adv" and a download started from the browser for
 * "download_adv"; an ask whose slot has no ready ad loads it and shows nothing this time.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    private static final String LAST_SHOWN = "tdownloader_last_interstitial_shown_time";
    private NanoHTTPD server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The last interstitial was shown eleven minutes ago. */
    static void lastShownElevenMinutesAgo(Context context) {
        PreferenceStore.getInstance(context, "tdownloader_preference").put(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(11), LAST_SHOWN);
    }

    static long lastShown(Context context) {
        return (Long) PreferenceStore.getInstance(context, "tdownloader_preference").get(LAST_SHOWN, Long.class, 0L);
    }

    /** The latest dialog, if it is a shown interstitial: the stand-in's full-screen "Ad". */
    static Dialog shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), "Ad") != null ? dialog : null;
    }

    /** The text view (or button) with the given text under the view. */
    static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A started server answering every request with body as mime (counting the GETs), on a connected network. */
    static NanoHTTPD serve(String mime, byte[] body, AtomicInteger gets) throws IOException {
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                if (session.getMethod() == Method.GET) {
                    gets.incrementAndGet();
                }
                return newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(body), body.length);
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        HttpTransferManagerTest.onWifi();
        return server;
    }

    /** The browser's tab is asked to download url (with room for it): the download dialog it shows. */
    static MaterialDialog askDownload(BrowserViewController browser, String url, String mime, int length) {
        File folder = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
        ShadowStatFs.registerStats(new File(folder, ".Downloads"), 1000, 1000, 1000);
        shadowOf(browser.tabManager.currentTab.webView).getDownloadListener().onDownloadStart(url, "agent", null, mime, length);
        BrowserStart.settle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sectionChangesAskForTheDefaultSlotAndADownloadForTheDownloadSlot() throws Exception {
        byte[] body = new byte[2000];
        server = serve("application/pdf", body, new AtomicInteger());
        BrowserViewController browser = BrowserStart.start();
        MainRouterActivity activity = (MainRouterActivity) browser.getActivity();
        // the start's first ask only records its time
        assertTrue(BrowserStart.await(() -> lastShown(activity) != 0 && activity.delegate.bannerLoaded));
        InterstitialManager interstitials = InterstitialManager.getInstance(activity);

        lastShownElevenMinutesAgo(activity);
        BannerAdManagerTest.pickInDrawer(activity, "archive");
        // no slot had an ad: both are made and loaded, none is shown
        assertTrue(BrowserStart.await(() -> interstitials.defaultInterstitialAd != null && interstitials.defaultInterstitialAd.isReady()
                && interstitials.downloadInterstitialAd != null && interstitials.downloadInterstitialAd.isReady()));
        assertEquals(null, shownAd());

        BannerAdManagerTest.pickInDrawer(activity, "playlist");
        assertTrue(BrowserStart.await(() -> shownAd() != null));
        assertFalse(interstitials.defaultInterstitialAd.isReady());
        assertTrue(interstitials.downloadInterstitialAd.isReady());
        assertTrue(System.currentTimeMillis() - lastShown(activity) < TimeUnit.MINUTES.toMillis(1));
        // closing it loads the next default ad
        shownAd().dismiss();
        assertTrue(BrowserStart.await(() -> interstitials.defaultInterstitialAd.isReady()));

        // back to the browser: a change to the browser asks for none
        lastShownElevenMinutesAgo(activity);
        BannerAdManagerTest.pickInDrawer(activity, "browser");
        assertEquals(null, shownAd());
        // a download is confirmed there
        MaterialDialog dialog = askDownload(browser, "http://127.0.0.1:" + server.getListeningPort() + "/files/report.pdf", "application/pdf", body.length);
        withText(dialog.getWindow().getDecorView(), activity.getString(R.string.download)).performClick();
        assertTrue(BrowserStart.await(() -> shownAd() != null));
        assertFalse(interstitials.downloadInterstitialAd.isReady());
        assertTrue(interstitials.defaultInterstitialAd.isReady());
    }
}
