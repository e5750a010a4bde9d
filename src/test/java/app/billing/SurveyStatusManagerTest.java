/*
 * Follows the survey flow through the running app, using the consent service, the test database
 * and a launch past the intro. The first test gives consent and waits for the survey to show. It
 * checks the drawer's poll icon, completes the survey, and then checks the stored
 * surveyNoAdvStatus value, the local preference flag and the remove-ads header in the next section
 * shown. The second test calls onSurveyCompleted with the database unreachable and expects the
 * error status and error event instead. Both tests lean on waitFor, because parts of the work
 * finish off the main thread.
 */
package app.billing;

import android.provider.Settings;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads4.ConsentFromStartTest;
import app.imageloader.RewardInfo;
import app.prefs.PreferenceStore;

import com.google.firebase.analytics.FirebaseAnalytics;

import clouddb.DbRef;

import consentserver.ConsentServer;

import database.DatabaseClient;
import database.Response2;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tree.DataSnapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * M1: the survey. Once consent is given the ads start, and with them the survey provider, whose
 * stand-in reports a survey (the drawer's poll icon shows) that the app shows; taken, its
 * completion is stored under surveyNoAdvStatus and the app goes ad-free: the drawer's remove-ads
 * header hides.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyStatusManagerTest {

    @Test
    public void aSurveyTakenIsStoredAndHidesTheRemoveAdsHeader() throws Exception {
        ConsentServer consent = ConsentFromStartTest.startConsentService();
        databaseserver.TestDatabase.start();
        MainRouterActivity activity = StartApp.launchAfterIntro().get();
        // The browser section is attached only after launch finishes, so the test waits for it
        // before casting.
        waitFor(() -> activity.mainRouter.getControllerWithTag("browser_tag") != null);
        BaseMasterSectionMenuViewController browser = (BaseMasterSectionMenuViewController) activity.mainRouter.getControllerWithTag("browser_tag");
        View header = browser.getView().findViewById(R.id.rl_header_drawer);
        // The header and poll views are looked up once and rechecked at each stage. The archive
        // section's header is later read from its own view.
        View poll = browser.getView().findViewById(R.id.iv_poll_ready);
        ((DrawerLayout) browser.getView().findViewById(R.id.rl_navigation_drawer)).openDrawer(GravityCompat.START, false);
        // getInstance returns the shared manager the app uses, so its surveyAvailable and status
        // fields show the app's own state.
        SurveyStatusManager survey = SurveyStatusManager.getInstance();
        assertFalse(survey.surveyAvailable);
        assertEquals(View.GONE, poll.getVisibility());

        // consent given, the survey provider reports a survey and the app shows it
        ConsentFromStartTest.tap(ConsentFromStartTest.layer(), "Accept all");
        // A view with the text Complete in the window is taken as the survey being shown. waitFor
        // gives up after 150 rounds of 100 ms, about 15 seconds, and then returns false.
        assertTrue(waitFor(() -> PlaylistsCatalogViewControllerTest.findText(activity.getWindow().getDecorView(), "Complete") != null));
        assertTrue(survey.surveyAvailable);
        assertEquals(View.VISIBLE, poll.getVisibility());
        assertEquals(View.VISIBLE, header.getVisibility());

        // status and the dismissal of the survey are checked right after the click with no
        // waiting, so both must take effect within performClick.
        PlaylistsCatalogViewControllerTest.findText(activity.getWindow().getDecorView(), "Complete").performClick();
        assertEquals("STATUS_SURVEY_COMPLETED", survey.status);
        assertNull(PlaylistsCatalogViewControllerTest.findText(activity.getWindow().getDecorView(), "Complete"));
        // The database entry is keyed by this device's ANDROID_ID.
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // surveyNoAdvStatus is read only after survey_completed has been logged.
        assertTrue(waitFor(() -> logged("survey_completed")));
        // The one-element array lets the anonymous listener hand its value out, because a captured
        // local must be effectively final.
        Object[] stored = new Object[1];
        DatabaseClient.getInstance().getReference().child("surveyNoAdvStatus").child(androidId).addSingleValueListener(new DbRef.ValueListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing snapshot or value leaves null, which then fails the comparison with
                // Boolean.TRUE.
                stored[0] = snapshot == null || snapshot.value == null ? null : snapshot.value.getValue();
            }

            @Override
            public void onCancelled(Response2 error) {
                // A cancelled read fails the test with the database's error text.
                throw new AssertionError(error.getError());
            }
        });
        // stored[0] is checked immediately with no wait, so the listener must already have run by
        // the time addSingleValueListener returned.
        assertEquals(Boolean.TRUE, stored[0]);
        assertTrue((Boolean) PreferenceStore.getInstance(activity, "tdownloader_preference")
                .get(Boolean.class, "tdownloader_survey_done_status_local"));

        // the next section shown checks the ad-free state again and hides the header
        browser.menuClickListener.onTagSelected("archive");
        ((DrawerLayout) browser.getView().findViewById(R.id.rl_navigation_drawer)).closeDrawer(GravityCompat.START, false);
        // Selecting archive builds a new section controller, and the test waits for it to be
        // attached under archive_tag.
        waitFor(() -> activity.mainRouter.getControllerWithTag("archive_tag") != null);
        BaseMasterSectionMenuViewController archive = (BaseMasterSectionMenuViewController) activity.mainRouter.getControllerWithTag("archive_tag");
        assertTrue(waitFor(() -> archive.getView().findViewById(R.id.rl_header_drawer).getVisibility() == View.GONE));
        consent.stop();
    }

    @Test
    public void aCompletionTheDatabaseCannotStoreEndsInTheSurveyError() throws Exception {
        // the database's server has stopped: the app's address reaches nothing
        databaseserver.TestDatabase.start().stop();
        SurveyStatusManager survey = SurveyStatusManager.getInstance();
        // Calls the completion handler directly, with no survey shown, so only the storing and its
        // failure are exercised.
        survey.onSurveyCompleted(new RewardInfo("class", "no ads", 120, 50, 10, 1));
        // the status is set on the io thread right after the error event
        assertTrue(waitFor(() -> "STATUS_SURVEY_ERROR".equals(survey.status)));
        assertTrue(logged("survey_completed_error"));
        // The error event must appear, and the success event must not.
        assertFalse(logged("survey_completed"));
        // After a failed store, the local flag reads false, so the app does not go ad-free.
        assertFalse((Boolean) PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference")
                .get(Boolean.class, "tdownloader_survey_done_status_local"));
    }

    /**
     * Scans every event recorded so far and matches on the event name only, ignoring its
     * parameters.
     */
    private static boolean logged(String event) {
        for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.getLoggedEvents()) {
            if (event.equals(e.name)) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        // Moves the main looper's clock 5 seconds ahead and runs every task due by then, including
        // delayed posts.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /**
     * Each round sleeps 100 ms of real time so background threads can progress, then drains the
     * main looper and tests the condition. It returns true on the first success. After 150 rounds
     * it tests the condition once more and returns that result.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Thread.sleep(100);
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return done.getAsBoolean();
    }
}
