/*
 * Checks the referral ask shown at start once a week has passed since the last ask. Setup wipes
 * the preference store and stamps the last ask eight days back. The test drives the ask controller
 * tagged "referral" on referralRouter through back, its confirmation dialog, "No" and "Si".
 * Because "No" removes the ask, it is placed again in between with showReferralDialog.
 */
package it.ixnenex.tdownloader.referral;

import android.content.Context;

import app.prefs.PreferenceStore;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BrowserSession;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.removeadv.RemoveAdvViewController;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * K1: a week after the last ask, the start asks the user to invite friends; back asks for
 * confirmation, whose "Exit" only closes the question; "No" closes the ask and "Si" swaps it for
 * the remove-ads screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralAskControllerTest {

    @Before
    public void lastAskedEightDaysAgo() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore prefs = PreferenceStore.getInstance(app, "tdownloader_preference");
        prefs.preferences.edit().clear().commit();
        // Eight days is a day past the week, so the start is due to ask and the check does not sit
        // on the boundary.
        prefs.put(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8), "tdownloader_last_time_referral_shown");
    }

    @After
    public void end() {
        BrowserSession.end();
    }

    @Test
    public void theStartAsksNoClosesTheAskSiOpensRemoveAds() {
        MainRouterActivity activity = BrowserSession.start().activity.get();

        ReferralAskController ask = (ReferralAskController) activity.referralRouter.getControllerWithTag("referral");
        assertTrue(ask.isAttached());
        activity.onBackPressed();
        // Runs the work the back press posted, so the dialog is showing before it is checked.
        BrowserSession.settle();
        assertTrue(ask.alertDialog.isShowing());
        BrowserSession.press(ask.alertDialog, activity.getString(R.string.exit));
        BrowserSession.settle();
        assertFalse(ask.alertDialog.isShowing());
        assertTrue(ask.isAttached());

        BrowserSession.click(ask.getView().findViewById(R.id.btn_referral_no));
        assertFalse(activity.referralRouter.hasRootController());

        // The "No" tap left the router empty, so the ask is shown again and its new controller is
        // fetched under the same tag.
        activity.showReferralDialog();
        BrowserSession.settle();
        ask = (ReferralAskController) activity.referralRouter.getControllerWithTag("referral");
        BrowserSession.click(ask.getView().findViewById(R.id.btn_referral_si));
        // The same "referral" tag now holds the remove-ads screen in place of the ask.
        assertTrue(activity.referralRouter.getControllerWithTag("referral") instanceof RemoveAdvViewController);
        assertTrue(activity.referralRouter.getControllerWithTag("referral").isAttached());
    }
}
