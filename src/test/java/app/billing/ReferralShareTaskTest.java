/*
 * Drives the referral invite flow end to end under Robolectric. Before each test, the preference
 * store is cleared and the device id is fixed. The test opens the settings section on the
 * session's router and clicks its invite button. It then unpacks the started chooser to check that
 * the shared text carries the device id. Finally it fires the chooser's result sender with a
 * picked component, so that the app logs the chosen package to analytics. BrowserSession.end runs
 * after each test.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.prefs.PreferenceStore;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BrowserSession;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.settings.SettingsViewController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * K4: the settings' invite button builds this device's referral link and offers it through an
 * app chooser; the app the user picks comes back through the total_choose_app_share_link
 * broadcast and is logged.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralShareTaskTest {

    @Before
    public void device() {
        // Clearing the tdownloader_preference store keeps values written by an earlier test from
        // steering this flow. commit writes them synchronously before the test body runs.
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app, "tdownloader_preference").preferences.edit().clear().commit();
        // This fixed ANDROID_ID is what the link must carry, checked below as
        // ?invitedby=inviter0004.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "inviter0004");
    }

    @After
    public void end() {
        BrowserSession.end();
    }

    @Test
    public void theLinkGoesThroughTheChooserAndThePickedAppComesBack() throws Exception {
        MainRouterActivity activity = BrowserSession.start().activity.get();
        ((BaseMasterSectionMenuViewController) activity.mainRouter.getBackstack().get(0).controller())
                .showSection("settings_tag", new SettingsViewController());
        // Called after showSection and before the lookup, so the work that showSection queued has
        // run by the time getControllerWithTag looks for the settings controller.
        BrowserSession.settle();
        SettingsViewController settings = (SettingsViewController) activity.mainRouter.getControllerWithTag("settings_tag");

        BrowserSession.click(settings.getView().findViewById(R.id.btn_send_referral));
        // The click must have started exactly the chooser. The share intent itself travels inside
        // it under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("?invitedby=inviter0004"));

        // the system reports the pick to the sender the chooser was given (Android 15 keeps it
        // under the chooser-result key)
        IntentSender picked = chooser.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER);
        // If neither key holds a sender, picked stays null and sendIntent below throws, which
        // fails the test.
        if (picked == null) {
            picked = chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
        }
        // The component put under EXTRA_CHOSEN_COMPONENT is what the app reads back. Its package,
        // org.example.chat, must then appear as the package parameter of the logged event.
        picked.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("org.example.chat", "org.example.chat.Share")), null, null);
        BrowserSession.settle();
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().anyMatch(event -> event.name.equals("referral_app_choosen")
                && "org.example.chat".equals(event.params.getString("package"))));
    }
}
