/*
 * Each test clears both preference files, starts the app past its intro and reaches Settings as a
 * user does: it opens the drawer, clicks the menu row showing the settings label and closes the
 * drawer. Results are checked where they are stored: preference keys, the transfer managers'
 * metered flag, the cookie manager, the Realm history, started intents and toasts. A click's
 * background work is awaited by waitFor, which alternates real 100 ms sleeps with idling the main
 * looper until a condition holds or time runs out. settle is that same loop with a condition that
 * never holds. View lookups walk the hierarchy for a TextView whose text is exactly the one given.
 */
package it.ixnenex.tdownloader.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PreferenceStore;

import io.realm.Realm;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings jobs J1..J6 and J8, each started from the drawer's "settings" section as the user does.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsViewControllerTest {

    @Before
    public void clearPreferences() {
        // Both stores are emptied before every test so a key written by an earlier test is not
        // read as the starting state; commit writes synchronously, before the test body runs.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference").preferences.edit().clear().commit();
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_task_preference").preferences.edit().clear().commit();
    }

    /** Starts the app as the launcher does (intro seen) and opens Settings from the drawer. */
    static SettingsViewController openSettings() {
        return openSettings(StartApp.launchAfterIntro().get());
    }

    /** Opens Settings from the drawer of a started app. */
    static SettingsViewController openSettings(MainRouterActivity activity) {
        // Idles first so work the launch posted has run before the browser controller is looked up
        // by its tag.
        idle();
        BaseMasterSectionMenuViewController browser = (BaseMasterSectionMenuViewController) activity.mainRouter.getControllerWithTag("browser_tag");
        DrawerLayout drawer = browser.getView().findViewById(R.id.rl_navigation_drawer);
        // The drawer opens without animation and is idled, so the menu's RecyclerView has laid out
        // its rows as children before they are searched.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        RecyclerView menu = browser.getView().findViewById(R.id.rv_menu_app);
        String settings = activity.getString(R.string.section_settings);
        // Only rows laid out as children are scanned, and any row holding a TextView with exactly
        // the settings label is clicked; if none matches, nothing is clicked and the checks below
        // fail.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (containsText(menu.getChildAt(i), settings)) {
                menu.getChildAt(i).performClick();
            }
        }
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        SettingsViewController screen = (SettingsViewController) activity.mainRouter.getControllerWithTag("settings_tag");
        // Requires the controller to be attached, not just created, before tests touch its views.
        assertTrue(screen.isAttached());
        return screen;
    }

    static void idle() {
        // Five seconds of virtual time runs main-thread tasks posted with delays up to that long;
        // it does not wait for work on other threads.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** Waits for the io-scheduler work a click started, then runs what it posted to the main thread. */
    private static void settle() throws InterruptedException {
        // Because the condition never holds, waitFor runs its whole 2000 ms, which is 20 rounds of
        // a 100 ms sleep followed by a looper idle.
        waitFor(() -> false, 2000);
    }

    /** Like settle, but returns as soon as done holds, and waits up to timeoutMillis for it. */
    private static boolean waitFor(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        // The counter adds 100 per round without measuring time, so the real wait is the sum of
        // the sleeps plus each idle's run time; for 30000 that is up to 300 rounds. The final
        // check returns the condition's state at expiry so callers can assert on it.
        for (long waited = 0; waited < timeoutMillis; waited += 100) {
            Thread.sleep(100);
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return done.getAsBoolean();
    }

    private void confirm(SettingsViewController screen) {
        assertTrue(screen.alertDialog.isShowing());
        // Presses the dialog button labelled with the delete string; findText gives null when no
        // such view exists, and the click then throws.
        findText(screen.alertDialog.getWindow().getDecorView(), screen.getActivity().getString(R.string.delete)).performClick();
    }

    @Test
    public void mobileDataSwitchIsStoredAndTheDownloadEngineObeysIt() throws Exception {
        SettingsViewController screen = openSettings();
        assertFalse(screen.swtAllowMobileTransfer.isChecked());
        screen.swtAllowMobileTransfer.performClick();
        TDownloadedApplication app = TDownloadedApplication.getInstance();
        // The result of waitFor is ignored here, so the asserts below are what report which of the
        // three managers did not take the new value.
        waitFor(() -> app.httpTransferManager.getAllowTransferInMetered()
                && app.cloudManager.transferManager.getAllowTransferInMetered()
                && app.cloudManager.resolutionTransferManager.getAllowTransferInMetered(), 30000);

        // Each engine stores it under its own key and reads it back into the policy it applies.
        assertTrue(app.settingsStore.getIsAllowTransferInMetered().blockingGet());
        assertTrue(app.httpTransferManager.getAllowTransferInMetered());
        assertTrue(app.cloudManager.transferManager.getAllowTransferInMetered());
        assertTrue(app.cloudManager.resolutionTransferManager.getAllowTransferInMetered());
        // The screen's own key, which it shows again when reopened.
        assertTrue((Boolean) PreferenceStore.getInstance(app, "tdownloader_preference")
                .get("allow_mobile_data_transfer", Boolean.class, Boolean.FALSE));
    }

    @Test
    public void clearCookiesAsksThenEmptiesTheCookieStore() throws Exception {
        CookieManager.getInstance().setCookie("https://example.org/", "session=1");
        SettingsViewController screen = openSettings();
        screen.btnResetCookies.performClick();
        idle();
        // The cookie must survive the first tap, which only opens the confirmation.
        assertEquals("session=1", CookieManager.getInstance().getCookie("https://example.org/"));
        confirm(screen);
        // settle gives the clearing started by the confirmation two seconds, with the looper
        // idled, before the cookie is read again.
        settle();
        assertNull(CookieManager.getInstance().getCookie("https://example.org/"));
    }

    @Test
    public void clearHistoryAsksThenEmptiesTheHistory() throws Exception {
        SettingsViewController screen = openSettings();
        storeHistoryEntry();
        screen.btnResetHistory.performClick();
        idle();
        confirm(screen);
        // Polls every 100 ms, for up to 30 s, until the history reads empty.
        assertTrue(waitFor(() -> historySize() == 0, 30000));
    }

    @Test
    public void resetDatabaseAsksThenEmptiesItAndClosesTheAppToRestart() throws Exception {
        SettingsViewController screen = openSettings();
        Activity activity = screen.getActivity();
        storeHistoryEntry();
        screen.btnResetDatabase.performClick();
        idle();
        // The tap alone must not finish the activity; only the confirmation does, and after it the
        // latest toast must show the restart-wait text.
        assertFalse(activity.isFinishing());
        confirm(screen);
        assertTrue(waitFor(() -> activity.isFinishing(), 30000));
        assertTrue(containsText(ShadowToast.getLatestToast().getView(), activity.getString(R.string.wait_few_seconds_to_restart)));
        assertEquals(0, historySize());
    }

    @Test
    public void supportRequestOpensAMailWithTheSupportSubject() {
        SettingsViewController screen = openSettings();
        Activity activity = screen.getActivity();
        screen.rlSupportRequest.performClick();
        Intent mail = supportMailStarted(activity);
        // supportMailStarted has already checked the subject's start, and this adds that it ends
        // with the version string.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("App Version: 1.0"));
    }

    /** The mail the activity started last through a chooser: a mailto: with the support subject. */
    public static Intent supportMailStarted(Activity activity) {
        // Robolectric gives null when no activity was started, and the getAction call below then
        // throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual mail intent under EXTRA_INTENT, and that intent is
        // unwrapped so its action, data and subject can be checked.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(activity.getString(R.string.support_subject_mail)));
        return mail;
    }

    @Test
    public void privacyPolicyOpensThePolicyAddress() {
        SettingsViewController screen = openSettings();
        Activity activity = screen.getActivity();
        screen.btnPolicy.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.url_policy), view.getDataString());
    }

    @Test
    public void premiumPanelShowsNotPurchasedAndTheAppVersion() throws Exception {
        SettingsViewController screen = openSettings();
        settle();
        // The version text formatted with "1.0" must match exactly, and so must the buy label.
        // showsPlaceholder then requires that no visible text still holds an unfilled format
        // marker.
        assertEquals(screen.getActivity().getString(R.string.app_version, "1.0"), screen.tvInfoAppContent.getText().toString());
        assertEquals(screen.getActivity().getString(R.string.buy), screen.btnBuyPremium.getText().toString());
        assertFalse(showsPlaceholder(screen.getView()));
    }

    /** J8: the invite panel says under its title what the shared link earns, as the referral progress counts it. */
    @Test
    public void invitePanelDescribesTheReferralReward() {
        SettingsViewController screen = openSettings();
        assertEquals(View.VISIBLE, screen.tvReferralDescription.getVisibility());
        String description = screen.tvReferralDescription.getText().toString();
        // The description doubles as the failure message, so a mismatch prints the full text.
        assertTrue(description, description.contains("5 friends install"));
    }

    /** Whether a shown text still holds a format placeholder such as %1$d. */
    public static boolean showsPlaceholder(View view) {
        // A hidden view is skipped along with its whole subtree, so only text that can be seen
        // counts.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // (?s) lets the dots cross line breaks. The pattern matches %s, %d, %1$s or %2$d anywhere
        // in the text: "Version %1$s" matches, while "Version 1.0" and "%f" do not.
        if (view instanceof TextView && ((TextView) view).getText().toString().matches("(?s).*%(\\d+\\$)?[sd].*")) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPlaceholder(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void reopeningShowsTheStoredSwitchWithoutStoringItAgain() throws Exception {
        // The key is stored before Settings opens, so the switch can only be checked because the
        // screen restored it from the store.
        PreferenceStore.getInstance(TDownloadedApplication.getInstance(), "tdownloader_preference")
                .put(true, "allow_mobile_data_transfer");
        SettingsViewController screen = openSettings();
        settle();
        assertTrue(screen.swtAllowMobileTransfer.isChecked());
        // Restoring the switch does not fire its listener, so the engines' own setting is untouched.
        assertFalse(TDownloadedApplication.getInstance().settingsStore.getIsAllowTransferInMetered().blockingGet());
    }

    @Test
    public void cancellingTheConfirmationKeepsTheCookies() throws Exception {
        CookieManager.getInstance().setCookie("https://example.org/", "session=1");
        SettingsViewController screen = openSettings();
        screen.btnResetCookies.performClick();
        idle();
        // Presses the button labelled with the cancel string, so the dialog should close with the
        // cookie kept.
        findText(screen.alertDialog.getWindow().getDecorView(), screen.getActivity().getString(R.string.cancel)).performClick();
        settle();
        assertFalse(screen.alertDialog.isShowing());
        assertEquals("session=1", CookieManager.getInstance().getCookie("https://example.org/"));
    }

    @Test
    public void aFailedPurchaseLookupDisablesTheBuyButtonAndSaysSo() throws Exception {
        SettingsViewController screen = openSettings();
        settle();
        // Feeds the consumer a null result and an error directly; the settle above lets the
        // screen's own purchase lookup run first.
        new SettingsPremiumConsumer(screen).accept(null, new IllegalStateException("billing unavailable"));
        assertFalse(screen.btnBuyPremium.isEnabled());
        assertTrue(containsText(ShadowToast.getLatestToast().getView(), screen.getActivity().getString(R.string.error_recover_purchases)));
    }

    private static int historySize() {
        // Each call opens its own Realm on the app's configuration and closes it in finally, even
        // when the count throws.
        Realm realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
        try {
            return realm.where(HistoryEntry.class).findAll().size();
        } finally {
            realm.close();
        }
    }

    private static void storeHistoryEntry() {
        Realm realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
        try {
            // The row is written inside a transaction with copyToRealmOrUpdate, so it is keyed by
            // the createId value, and storing the same id again still leaves one entry.
            realm.executeTransaction(r -> {
                HistoryEntry entry = new HistoryEntry();
                entry.setIdUrlData(HistoryEntry.createId("https://example.org/", 2026, 12, 16));
                entry.setUrl("https://example.org/");
                entry.setTitle("Example");
                r.copyToRealmOrUpdate(entry);
            });
            assertEquals(1, realm.where(HistoryEntry.class).findAll().size());
        } finally {
            realm.close();
        }
    }

    private static boolean containsText(View view, String text) {
        return findText(view, text) != null;
    }

    private static View findText(View view, String text) {
        // contentEquals compares the whole CharSequence, so "Delete" does not match "Delete all";
        // the search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
