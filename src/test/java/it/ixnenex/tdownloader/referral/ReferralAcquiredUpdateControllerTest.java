/*
 * Checks that an app start shows the referral progress overlay when the invite count has grown.
 * Setup wipes the shared preference store and stamps the last ask a minute back. It also sets the
 * device's ANDROID_ID and writes a ReferralData with three installs under that id in a started
 * test database. The test then starts a BrowserSession and takes the controller tagged "referral"
 * from referralRouter. It checks the indicators, containers and stored count, then taps buy and
 * close, and the After method ends the session.
 */
package it.ixnenex.tdownloader.referral;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import app.billing.BillingManager;
import app.prefs.PreferenceStore;

import database.DatabaseClient;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BrowserSession;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.model.ReferralData;
import it.ixnenex.tdownloader.removeadv.RemoveAdvViewControllerTest;
import it.ixnenex.tdownloader.settings.SettingsViewControllerTest;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * K3: at the start the app reads how many installs came through this user's link; a count
 * higher than the one last shown opens the progress on five indicators, whose buy starts the
 * purchase and close removes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralAcquiredUpdateControllerTest {

    @Before
    public void inviterWithThreeInstalls() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore prefs = PreferenceStore.getInstance(app, "tdownloader_preference");
        // Wiping the store leaves no acquired count stored, so three installs are higher than the
        // default of 0 that the later read falls back to.
        prefs.preferences.edit().clear().commit();
        // asked a minute ago, so this start checks the invites instead of asking again
        prefs.put(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(1), "tdownloader_last_time_referral_shown");
        // This is the same id as the database key written below, so the start can find this record
        // for this device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "inviter0003");
        ReferralData data = new ReferralData();
        HashMap<String, Boolean> installs = new HashMap<>();
        installs.put("friend1", true);
        installs.put("friend2", true);
        installs.put("friend3", true);
        // Three distinct keys give a map of size three; a repeated key would overwrite an entry
        // and leave fewer.
        data.setUserInstalledUID(installs);
        // The test database must be running before DatabaseClient writes to it.
        databaseserver.TestDatabase.start();
        DatabaseClient.getInstance().getReference().child("user_referrals").child("inviter0003").setValue(data, null);
    }

    @After
    public void end() {
        BrowserSession.end();
    }

    @Test
    public void threeInstallsFillThreeOfFiveIndicatorsAndCloseRemovesThem() {
        MainRouterActivity activity = BrowserSession.start().activity.get();

        ReferralAcquiredUpdateController progress = (ReferralAcquiredUpdateController) activity.referralRouter.getControllerWithTag("referral");
        assertTrue(progress.isAttached());
        View[] indicators = {progress.ReferralIndicator1, progress.ReferralIndicator2, progress.ReferralIndicator3,
                progress.ReferralIndicator4, progress.ReferralIndicator5};
        // Indices 0 to 2 expect a VISIBLE check and indices 3 and 4 expect INVISIBLE: with three
        // installs, i = 2 is filled and i = 3 is not.
        for (int i = 0; i < 5; i++) {
            int check = indicators[i].findViewById(R.id.iv_referral_check).getVisibility();
            assertEquals("indicator " + (i + 1), i < 3 ? View.VISIBLE : View.INVISIBLE, check);
        }
        // Three of five fills only the partial container, so the full one stays GONE.
        assertEquals(View.VISIBLE, progress.dialogContainerReferralAcquired.getVisibility());
        assertEquals(View.GONE, progress.dialogContainerReferralFullAcquired.getVisibility());
        // The shown count is stored, so 3 becomes the value a later start compares against.
        assertEquals(3, (int) PreferenceStore.getInstance(activity, "tdownloader_preference").get("user_referral_acquired_number", Integer.class, 0));
        assertFalse(SettingsViewControllerTest.showsPlaceholder(progress.getView()));

        // buy: the store's purchase flow, which ends unpaid with its message
        BrowserSession.click(progress.btnBuyNow);
        assertTrue(RemoveAdvViewControllerTest.containsText(ShadowToast.getLatestToast().getView(), activity.getString(R.string.error_start_purchase)));
        assertFalse(BillingManager.getInstance().premiumUnlocked);

        BrowserSession.click(progress.tvCloseDialog);
        assertFalse(activity.referralRouter.hasRootController());
    }
}
