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
import app.prefs.PreferenceStore;

import database.DatabaseClient;

import io.reactivex.Single;

import it.ixnenex.tdownloader.BrowserSession;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.model.ReferralData;
import it.ixnenex.tdownloader.referral.ReferralAcquiredUpdateController;

import mapping.JsonConverter;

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
 * K5: five devices started for the first time from one user's referral link are written under
 * that user; the user's next start reads the five back, shows the completed progress and gets
 * the ad-free period.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndReferralHandlerTest {

    @After
    public void end() {
        BrowserSession.end();
    }

    private static PreferenceStore freshDevice(String androidId) {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        PreferenceStore prefs = PreferenceStore.getInstance(app, "tdownloader_preference");
        prefs.preferences.edit().clear().commit();
        prefs.put(true, "tdownloader_preference_shown_tutorial");
        return prefs;
    }

    /** The first start of an app installed from the link: the system opens the activity that takes its deep link. */
    private static void firstStartFrom(String link) {
        Context app = RuntimeEnvironment.getApplication();
        StartApp.bindAudioService();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.parse(link).getQueryParameter("link")));
        ResolveInfo found = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(MainRouterActivity.class.getName(), found.activityInfo.name);
        ActivityController<MainRouterActivity> started = Robolectric.buildActivity(MainRouterActivity.class, view).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        started.pause().stop().destroy();
    }

    @Test
    public void fiveInstallsFromTheLinkGiveTheInviterTheAdFreePeriod() {
        String link = ReferralLinkBuilder.buildReferralLink("inviter0005");
        for (int i = 1; i <= 5; i++) {
            freshDevice("friend" + i);
            firstStartFrom(link);
        }
        ReferralData node = (ReferralData) JsonConverter.fromJson(ReferralData.class,
                DatabaseClient.getInstance().read(new paths.DatabasePath("user_referrals/inviter0005")).value.getValue());
        assertEquals(5, node.getUserInstalledUID().size());
        assertTrue(node.getUserInstalledUID().containsKey("friend3"));

        PreferenceStore inviter = freshDevice("inviter0005");
        inviter.put(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(1), "tdownloader_last_time_referral_shown");
        MainRouterActivity activity = BrowserSession.start().activity.get();

        ReferralAcquiredUpdateController progress = (ReferralAcquiredUpdateController) activity.referralRouter.getControllerWithTag("referral");
        assertEquals(View.VISIBLE, progress.getView().findViewById(it.appideas.totaldownloader.R.id.dialog_container_referral_full_acquired).getVisibility());
        long granted = inviter.get("referral_complete_timestamp", Long.class, 0L);
        assertTrue(Math.abs(System.currentTimeMillis() - granted) < TimeUnit.MINUTES.toMillis(5));
        Boolean adFree = (Boolean) Single.create(new DispatchingCallback(ReferralLinkBuilder.getInstance(activity), 2)).blockingGet();
        assertTrue(adFree);
    }
}
