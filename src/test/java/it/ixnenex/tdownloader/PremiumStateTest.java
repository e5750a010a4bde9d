package it.ixnenex.tdownloader;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.billing.BillingManager;
import app.prefs.PreferenceStore;

import com.android.billingclient.api.PaidStore;
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.archive.ArchiveScreen;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * L3: with the billing stand-in set by test code to own "premium_unlock", the start applies the
 * premium state: no banner, no drawer header, no interstitial, and convert and export open.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumStateTest {

    @After
    public void unpaid() {
        PaidStore.reset();
    }

    @Test
    public void anOwnedPremiumHidesTheAdsAndTheHeaderAndOpensConvertAndExport() throws Exception {
        Purchase premium = PaidStore.ownPremium(0, "test-token");
        ArchiveScreen.addFile("/", "clip.mp4", 40, 1000L);
        ArchiveScreen screen = new ArchiveScreen();
        MainRouterActivity activity = screen.main.get();

        // the restore at connection finds the purchase, and acknowledges it
        ArchiveScreen.waitFor(() -> BillingManager.getInstance().premiumUnlocked && PaidStore.isAcknowledged(premium));

        BaseMasterSectionMenuViewController archive = screen.archive;
        // no banner is made, and the interstitial check records nothing (checked at the end)
        activity.delegate.initBanner();
        activity.delegate.openAdIfAllowed("default_adv");
        ArchiveScreen.waitFor(() -> activity.delegate.bannerContainer.getVisibility() == View.GONE);
        assertNull(activity.delegate.adView);

        ArchiveScreen.waitFor(() -> archive.getView().findViewById(R.id.rl_header_drawer).getVisibility() == View.GONE);
        assertEquals(View.GONE, archive.getView().findViewById(R.id.rl_header_drawer).getVisibility());

        FirebaseAnalytics.clearLoggedEvents();
        screen.menu("clip.mp4", R.string.convert_item_menu);
        ArchiveScreen.waitFor(() -> logged("convert_video_to_audio"));
        assertTrue(logged("convert_video_to_audio"));
        assertFalse(ArchiveScreen.dialogShows(ArchiveScreen.string(R.string.title_convert_video_premium)));

        // with the internal storage not enabled, export copies the file out (no system picker)
        File exported = new File(new File(Environment.getExternalStorageDirectory(), "TDownloader_exported"), "clip.mp4");
        screen.menu("clip.mp4", R.string.export_file);
        ArchiveScreen.waitFor(exported::exists);
        assertFalse(ArchiveScreen.dialogShows(ArchiveScreen.string(R.string.premium_content_title)));

        assertNull(activity.delegate.adView);
        assertFalse(PreferenceStore.getInstance(activity, "tdownloader_preference").preferences.contains("tdownloader_last_interstitial_shown_time"));
        // the content under the banner lost its banner margin without a failed cast
        assertEquals(0, ((ViewGroup.MarginLayoutParams) activity.delegate.adContainer.getLayoutParams()).bottomMargin);
        for (FirebaseCrashlytics.Report report : FirebaseCrashlytics.getInstance().getRecordedReports()) {
            assertFalse(String.valueOf(report.throwable), report.throwable instanceof ClassCastException);
        }
    }

    private static boolean logged(String event) {
        for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.getLoggedEvents()) {
            if (event.equals(e.name)) {
                return true;
            }
        }
        return false;
    }
}
