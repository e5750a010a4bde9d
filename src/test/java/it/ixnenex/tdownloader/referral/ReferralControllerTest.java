/*
 * Checks the referral explanation controller placed as root of referralRouter under the tag
 * "referral". Setup wipes the preference store and sets the device's ANDROID_ID. The test checks
 * the analytics event logged on attach and the link inside the share chooser. It then checks that
 * buy shows exactly one toast and that close empties the router.
 */
package it.ixnenex.tdownloader.referral;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.bluelinelabs.conductor.RouterTransaction;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.prefs.PreferenceStore;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BrowserSession;
import it.ixnenex.tdownloader.MainRouterActivity;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * K2: the referral explanation on the referral overlay. Nothing in the app opens it yet, so the
 * test places it as MainRouterActivity.showReferralDialog places the ask; its share button shares
 * this device's referral link, "buy" starts the purchase (refused here: no billing) and close
 * removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralControllerTest {

    @Before
    public void device() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app, "tdownloader_preference").preferences.edit().clear().commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "inviter0001");
    }

    @After
    public void end() {
        BrowserSession.end();
    }

    @Test
    public void theExplanationSharesTheLinkOffersThePurchaseAndCloses() {
        MainRouterActivity activity = BrowserSession.start().activity.get();
        ReferralController explanation = new ReferralController();
        // Lets the router pop its last controller, so closing can leave it with no root at all.
        activity.referralRouter.setPopsLastView(true);
        activity.referralRouter.setRoot(RouterTransaction.with(explanation).tag("referral"));
        BrowserSession.settle();
        assertTrue(explanation.isAttached());
        // The event is already logged by the time the controller attaches, before any tap.
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().anyMatch(event -> event.name.equals("reminder_referral_dialog_details")));

        BrowserSession.click(explanation.getView().findViewById(R.id.btn_share_link_referral));
        // Sharing starts an ACTION_CHOOSER activity whose EXTRA_INTENT wraps the actual send
        // intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The link carries the ANDROID_ID set in setup, here inviter0001.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("invitedby=inviter0001"));

        // Counting before the tap credits exactly one new toast to buy, whatever earlier steps
        // showed.
        int toasts = ShadowToast.shownToastCount();
        BrowserSession.click(explanation.getView().findViewById(R.id.btn_buy_now));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        View close = explanation.getView().findViewById(R.id.tv_close_dialog);
        BrowserSession.click(close);
        assertFalse(activity.referralRouter.hasRootController());
    }
}
