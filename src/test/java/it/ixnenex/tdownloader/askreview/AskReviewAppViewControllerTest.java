/*
 * Drives the rating prompt through real launcher starts of MainRouterActivity. Before each start
 * the test writes the first-open time, the start count and the last-shown time straight into the
 * tdownloader_preference store, so each branch of the schedule can be reached. start() destroys
 * the previous launch before building a new one, so every call is a fresh start that reads those
 * stored values, and it returns the controller tagged askReview or null. The tests leave the
 * prompt with back and answer its dialog, or rate and tap its buttons. They then check the views
 * and the stored flags that stop later prompts.
 */
package it.ixnenex.tdownloader.askreview;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prefs.PreferenceStore;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.settings.SettingsViewControllerTest;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N1: the rating prompt the browser start pushes on its schedule (6 starts and 3 days, or 7 days,
 * then every 7 days), and what its rating bar, mail and store buttons and leave answers do.
 */
@RunWith(RobolectricTestRunner.class)
public class AskReviewAppViewControllerTest {

    /**
     * Each offset is set one HOUR past its boundary, for example 3 days plus 1 hour. The few
     * milliseconds between writing a time and reading it therefore cannot land it exactly on the
     * limit.
     */
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    /**
     * Stored values are read on each start, so each test writes them before calling start().
     */
    private PreferenceStore prefs;
    /**
     * The current launch; start() tears it down before making the next one.
     */
    private ActivityController<MainRouterActivity> running;

    @Before
    public void skipIntro() {
        prefs = PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference");
        // Clearing the store means no test inherits counts or flags from another, and setting the
        // tutorial flag afterwards makes each launch skip the intro and land on the browser.
        prefs.preferences.edit().clear().commit();
        prefs.put(true, "tdownloader_preference_shown_tutorial");
    }

    @Test
    public void promptComesAfterSixStartsAndThreeDaysThenEverySevenDays() {
        // Worked case: the first open was 3 days and 1 hour ago and the count is 4. The first
        // start raises the count to 5 with no prompt, and the second start reaches 6 and shows the
        // prompt.
        prefs.put(System.currentTimeMillis() - 3 * DAY - HOUR, "tdownloader_first_open_app");
        prefs.put(4, "tdownloader_start_app_count");
        assertNull(start());
        assertEquals(5, (int) prefs.get(Integer.class, "tdownloader_start_app_count"));
        AskReviewAppViewController prompt = start();
        assertNotNull(prompt);
        assertTrue(prompt.isAttached());
        // once shown, starts are no longer counted and the next prompt waits seven days
        assertNull(start());
        // The count stays at 6 after the prompt has been shown, which proves that starts stop
        // being counted.
        assertEquals(6, (int) prefs.get(Integer.class, "tdownloader_start_app_count"));
        // Six days since the last prompt is under the seven-day wait, so no prompt appears; 7 days
        // and 1 hour brings it back.
        prefs.put(System.currentTimeMillis() - 6 * DAY, "tdownloader_last_show_rating_timestamp");
        assertNull(start());
        prefs.put(System.currentTimeMillis() - 7 * DAY - HOUR, "tdownloader_last_show_rating_timestamp");
        assertNotNull(start());
    }

    @Test
    public void sixStartsWithinThreeDaysWaitButSevenDaysAloneSuffice() {
        // Ten starts are not enough while only two days have passed; then, with the count at 0, a
        // first open over seven days ago is enough alone.
        prefs.put(System.currentTimeMillis() - 2 * DAY, "tdownloader_first_open_app");
        prefs.put(10, "tdownloader_start_app_count");
        assertNull(start());
        prefs.put(System.currentTimeMillis() - 7 * DAY - HOUR, "tdownloader_first_open_app");
        prefs.put(0, "tdownloader_start_app_count");
        assertNotNull(start());
    }

    @Test
    public void leavingWithoutAVoteAsksStayLaterOrDontRemind() {
        // The first open was eight days ago, past the seven-day rule, so the first start already
        // prompts whatever the count.
        prefs.put(System.currentTimeMillis() - 8 * DAY, "tdownloader_first_open_app");
        AskReviewAppViewController prompt = start();

        // stay: the prompt stays
        assertTrue(running.get().mainRouter.handleBack());
        answer(R.string.stay_and_vote);
        assertTrue(prompt.isAttached());

        // later: the time is kept and the prompt goes
        long before = System.currentTimeMillis();
        assertTrue(running.get().mainRouter.handleBack());
        answer(R.string.later);
        assertFalse(prompt.isAttached());
        // The "later" time is stored at or after the moment just before the tap.
        assertTrue((Long) prefs.get(Long.class, "tdownloader_last_later_pressed") >= before);
        assertNotNull(running.get().mainRouter.getControllerWithTag("browser_tag"));

        // don't remind: no prompt again, even after seven more days
        prefs.put(System.currentTimeMillis() - 8 * DAY, "tdownloader_last_show_rating_timestamp");
        prompt = start();
        assertTrue(running.get().mainRouter.handleBack());
        answer(R.string.dont_remember);
        assertFalse(prompt.isAttached());
        assertTrue((Boolean) prefs.get(Boolean.class, "tdownloader_dont_show_anymore"));
        // Even with eight days passed, the don't-show flag keeps the prompt away.
        prefs.put(System.currentTimeMillis() - 8 * DAY, "tdownloader_last_show_rating_timestamp");
        assertNull(start());
    }

    @Test
    public void aHighVoteOffersTheStoreAndLeavingStoresTheVote() {
        prefs.put(System.currentTimeMillis() - 8 * DAY, "tdownloader_first_open_app");
        AskReviewAppViewController prompt = start();
        MainRouterActivity activity = running.get();

        // Two stars take the low-vote path: the text asks what is wrong and the store button stays
        // invisible.
        rate(prompt, 2f);
        assertEquals(activity.getString(R.string.what_is_wrong_in_app_ask), prompt.tvResponseFeedback.getText().toString());
        assertEquals(View.INVISIBLE, prompt.btnVotePlaystore.getVisibility());
        // a low vote offers the feedback mail, with the support subject
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        prompt.btnSendMailFeedback.performClick();
        SettingsViewControllerTest.supportMailStarted(activity);

        // 4.5 stars take the high-vote path: the answer area is shown, the text thanks the user
        // and the store button becomes visible.
        rate(prompt, 4.5f);
        assertEquals(View.VISIBLE, prompt.llAnswerData.getVisibility());
        assertEquals(activity.getString(R.string.thanks_for_feedback), prompt.tvResponseFeedback.getText().toString());
        assertEquals(View.VISIBLE, prompt.btnVotePlaystore.getVisibility());
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        prompt.btnVotePlaystore.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the running app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        // leaving after a vote asks nothing, and no prompt comes again
        assertTrue(activity.mainRouter.handleBack());
        idle();
        assertFalse(prompt.isAttached());
        assertTrue((Boolean) prefs.get(Boolean.class, "tdownloader_user_voted_app"));
        prefs.put(System.currentTimeMillis() - 8 * DAY, "tdownloader_last_show_rating_timestamp");
        assertNull(start());
    }

    /** Starts the app as the launcher does (closing the previous start); the prompt it pushed, if any. */
    private AskReviewAppViewController start() {
        if (running != null) {
            // Pausing, stopping and destroying the old activity, then idling, lets its posted work
            // finish before the next launch starts.
            running.pause().stop().destroy();
            idle();
        }
        StartApp.bindAudioService();
        // A MAIN intent with the LAUNCHER category, taken through setup, creates, starts and
        // resumes the activity as a tap on the icon would.
        running = Robolectric.buildActivity(MainRouterActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        idle();
        // The browser controller is present on every start; the prompt, when there is one, is
        // pushed above it.
        assertNotNull(running.get().mainRouter.getControllerWithTag("browser_tag"));
        return (AskReviewAppViewController) running.get().mainRouter.getControllerWithTag("askReview");
    }

    /** A touch on the rating bar: its listener hears a change made by the user. */
    private static void rate(AskReviewAppViewController prompt, float stars) {
        // setRating reports the change as fromUser false, so the listener is called again with
        // true, as a touch would.
        prompt.tbVoteApp.setRating(stars);
        prompt.tbVoteApp.getOnRatingBarChangeListener().onRatingChanged(prompt.tbVoteApp, stars, true);
        idle();
    }

    private void answer(int label) {
        idle();
        // The leave answers appear in the latest dialog; the label is matched against its views,
        // and clicking it must dismiss the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View button = find(dialog.getWindow().getDecorView(), running.get().getString(label));
        assertNotNull(button);
        button.performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches depth first and returns the first TextView whose text matches ignoring case, which
     * includes buttons; it returns null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next five seconds.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }
}
