/*
 * Simulates several devices, one after another, in a single Robolectric process to test referral
 * installs end to end. freshDevice wipes the app's shared preferences and files, drops the cached
 * DatabaseClient and ReferralLinkBuilder, points the database endpoints at the shared test server
 * and sets a new ANDROID_ID. firstStartFrom then opens the deep link the way the system would and
 * runs MainRouterActivity through its whole lifecycle. Each device needs freshDevice before
 * firstStartFrom; otherwise it would reuse the previous device's id and cached instances. The
 * inviter's own device is set up last, and its start reads the recorded installs back from the
 * server.
 */
package app.ads4;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.archive.adapter.DispatchingCallback;
import app.billing.ReferralLinkBuilder;
import app.prefs.FileUtils;
import app.prefs.PreferenceStore;

import database.DatabaseClient;
import database.DatabaseEndpoints;
import databaseserver.DatabaseServer;
import databaseserver.TestDatabase;

import io.reactivex.Single;

import it.appideas.totaldownloader.R;

import it.ixnenex.tdownloader.BrowserSession;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.model.ReferralData;
import it.ixnenex.tdownloader.referral.ReferralAcquiredUpdateController;

import mapping.JsonConverter;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * K5: devices started for the first time from one user's referral link, each with app data of its
 * own, are written under that user in the one database server; the user's next start reads them
 * back and shows the progress: two of five, or five, the completed progress and the ad-free period.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndReferralHandlerTest {
    /**
     * One server serves the whole test, so each simulated device's writes outlive the data wipe
     * that freshDevice does on the next device.
     */
    private final DatabaseServer database = TestDatabase.start();

    @After
    public void end() {
        BrowserSession.end();
    }

    /** Another device: the last one's app data (preferences, files) is not there, and the app's process is new. */
    private PreferenceStore freshDevice(String androidId) {
        Context app = RuntimeEnvironment.getApplication();
        // Each file name, minus ".xml", is a preferences name. commit writes at once, so the next
        // start reads empty values.
        for (String prefsFile : new File(app.getDataDir(), "shared_prefs").list()) {
            app.getSharedPreferences(prefsFile.replaceFirst("\\.xml$", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        for (File file : app.getFilesDir().listFiles()) {
            // The delete is asserted so that a file left behind cannot carry state over into the
            // next device.
            assertTrue(FileUtils.deleteRecursively(file));
        }
        // Cleared so that the next getInstance builds a fresh client with the new endpoint and
        // device id.
        DatabaseClient.instance = null;
        ReferralLinkBuilder.instance = null;
        // the install's database address
        DatabaseEndpoints.pointAt(app, database.baseUrl());
        // The per-device id, for example "friend3". The later containsKey("friend3") check shows
        // that installs are keyed by it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        PreferenceStore prefs = PreferenceStore.getInstance(app, "tdownloader_preference");
        // The named store is cleared as well, then the tutorial flag is set again after the clear.
        prefs.preferences.edit().clear().commit();
        prefs.put(true, "tdownloader_preference_shown_tutorial");
        return prefs;
    }

    /** The first start of an app installed from the link: the system opens the activity that takes its deep link. */
    private static void firstStartFrom(String link) {
        Context app = RuntimeEnvironment.getApplication();
        StartApp.bindAudioService();
        // The referral link carries the app's deep link in its "link" query parameter, and the
        // inner URI is what gets delivered.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.parse(link).getQueryParameter("link")));
        ResolveInfo found = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        // Fails if the manifest no longer routes that deep link to MainRouterActivity.
        assertEquals(MainRouterActivity.class.getName(), found.activityInfo.name);
        ActivityController<MainRouterActivity> started = Robolectric.buildActivity(MainRouterActivity.class, view).setup();
        // Runs queued main-thread work, such as the referral write, before the activity is torn
        // down.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        started.pause().stop().destroy();
    }

    @Test
    public void twoInstallsOnTheirOwnDevicesShowOnTheInvitersProgress() {
        String link = ReferralLinkBuilder.buildReferralLink("inviter0002");
        freshDevice("friend1");
        firstStartFrom(link);
        freshDevice("friend2");
        firstStartFrom(link);

        // Stores a last-shown time one minute in the past on the inviter's device before its
        // start.
        freshDevice("inviter0002").put(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(1), "tdownloader_last_time_referral_shown");
        MainRouterActivity activity = BrowserSession.start().activity.get();

        ReferralAcquiredUpdateController progress = (ReferralAcquiredUpdateController) activity.referralRouter.getControllerWithTag("referral");
        int[] indicators = {R.id.Referral_indicator_1, R.id.Referral_indicator_2, R.id.Referral_indicator_3};
        // With two installs, i=0 and i=1 expect VISIBLE check marks and i=2 expects INVISIBLE.
        for (int i = 0; i < 3; i++) {
            assertEquals("indicator " + (i + 1), i < 2 ? View.VISIBLE : View.INVISIBLE,
                    progress.getView().findViewById(indicators[i]).findViewById(R.id.iv_referral_check).getVisibility());
        }
        assertEquals(View.VISIBLE, progress.getView().findViewById(R.id.dialog_container_referral_acquired).getVisibility());
    }

    @Test
    public void fiveInstallsFromTheLinkGiveTheInviterTheAdFreePeriod() {
        String link = ReferralLinkBuilder.buildReferralLink("inviter0005");
        for (int i = 1; i <= 5; i++) {
            freshDevice("friend" + i);
            firstStartFrom(link);
        }
        // Reads the raw node at user_referrals/<inviter id> and maps it to ReferralData.
        ReferralData node = (ReferralData) JsonConverter.fromJson(ReferralData.class,
                DatabaseClient.getInstance().read(new paths.DatabasePath("user_referrals/inviter0005")).value.getValue());
        // Five distinct ANDROID_IDs give five keys. A repeated id would map to one key and count
        // once.
        assertEquals(5, node.getUserInstalledUID().size());
        assertTrue(node.getUserInstalledUID().containsKey("friend3"));

        PreferenceStore inviter = freshDevice("inviter0005");
        inviter.put(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(1), "tdownloader_last_time_referral_shown");
        MainRouterActivity activity = BrowserSession.start().activity.get();

        ReferralAcquiredUpdateController progress = (ReferralAcquiredUpdateController) activity.referralRouter.getControllerWithTag("referral");
        assertEquals(View.VISIBLE, progress.getView().findViewById(R.id.dialog_container_referral_full_acquired).getVisibility());
        // The default of 0 fails the check, so the timestamp must both exist and fall within five
        // minutes of now.
        long granted = inviter.get("referral_complete_timestamp", Long.class, 0L);
        assertTrue(Math.abs(System.currentTimeMillis() - granted) < TimeUnit.MINUTES.toMillis(5));
        // blockingGet waits for the Single built from code 2 on the inviter's link builder, which
        // must yield true.
        Boolean adFree = (Boolean) Single.create(new DispatchingCallback(ReferralLinkBuilder.getInstance(activity), 2)).blockingGet();
        assertTrue(adFree);
    }
}
