/*
 * Robolectric tests that launch MainRouterActivity the way the launcher does and check what
 * follows. Before each test the "tdownloader_preference" store is emptied, and launch() binds the
 * audio service, runs the activity's setup and idles the main looper so queued start work
 * finishes. The first test checks that the intro is started once, on a first start, while the
 * browser controller sits under it. The other tests set the tutorial flag through skipIntro() and
 * cover the order in which back presses are handled, picking a drawer section, and opening a
 * launch intent's "url" extra.
 */
package it.ixnenex.tdownloader;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.RouterTransaction;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads4.PlaybackController;
import app.media2.ArchiveFileSource;
import app.prefs.PreferenceStore;

import it.appideas.totaldownloader.R;

import it.ixnenex.IntroAppActivity;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.archive.ArchiveViewController;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;
import it.ixnenex.tdownloader.referral.ReferralAskController;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (A1), the drawer (A4), a launch intent's url (A5) and the intro (B1), driven as the
 * launcher and the user drive them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainRouterActivityTest {

    /**
     * PreferenceStore keeps one store per name for the process; Robolectric keeps static state
     * from test to test, so each test starts from empty preferences.
     */
    @Before
    public void clearPreferences() {
        // commit() writes synchronously, so the empty store is in place before launch() reads it.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference").preferences.edit().clear().commit();
    }

    /**
     * setup() takes the activity through create, start and resume. The 5 s idle then runs the work
     * posted or delayed during the start, so the assertions see the settled screens.
     */
    private static ActivityController<MainRouterActivity> launch(Intent intent) {
        StartApp.bindAudioService();
        ActivityController<MainRouterActivity> controller = Robolectric.buildActivity(MainRouterActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return controller;
    }

    /**
     * Tests add extras, such as "url", to this intent.
     */
    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Writes the tutorial-shown flag into the same store clearPreferences() empties. It must run
     * before launch(), because the start reads it there.
     */
    private static void skipIntro() {
        PreferenceStore.getInstance(TDownloadedApplication.getInstance(), "tdownloader_preference")
                .put(true, "tdownloader_preference_shown_tutorial");
    }

    @Test
    public void firstStartShowsTheIntroOnceAndTheBrowserUnderIt() {
        // The store was just cleared, so this is a first start.
        ActivityController<MainRouterActivity> first = launch(launcherIntent());
        Intent started = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(IntroAppActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(first.get().mainRouter.getControllerWithTag("browser_tag") instanceof BrowserViewController);

        ActivityController<IntroAppActivity> intro = Robolectric.buildActivity(IntroAppActivity.class, started).setup();
        // Passing null stands for the user pressing "done" on the last intro page.
        intro.get().onDonePressed(null);
        assertTrue(intro.get().isFinishing());
        // The first activity ends as the system would end it. Preferences are not cleared, so the
        // second launch sees what the intro recorded.
        first.pause().stop().destroy();

        ActivityController<MainRouterActivity> second = launch(launcherIntent());
        Intent next = shadowOf(second.get()).getNextStartedActivity();
        // The next started activity may be null when nothing was started. Either way it must not
        // be the intro.
        assertTrue(next == null || !IntroAppActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(second.get().mainRouter.getControllerWithTag("browser_tag") instanceof BrowserViewController);
    }

    @Test
    public void backGoesToTheReferralOverlayThenThePlaylistThenTheMainRouter() {
        skipIntro();
        MainRouterActivity activity = launch(launcherIntent()).get();

        // Setting this lets the referral router give up its root controller on back, so the
        // overlay can be taken away.
        activity.referralRouter.setPopsLastView(true);
        activity.referralRouter.setRoot(RouterTransaction.with(new ReferralAskController()).tag("referral"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The referral overlay takes the press: it asks whether to give up the reward.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.referralRouter.hasRootController());
        assertTrue(activity.mainRouter.getControllerWithTag("browser_tag").isAttached());
        // The dialog is dismissed and the overlay popped by hand, which leaves the browser on top.
        ShadowDialog.getLatestDialog().dismiss();
        activity.referralRouter.popCurrentController();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());

        // A playlist shown full size is dismissed, and the press goes no further.
        FileMetadataArchive song = new FileMetadataArchive();
        song.setPathFile(new File(activity.getFilesDir(), "song.mp3").getPath());
        // The playlist is given one queued track, a file under the app's files dir, before it is
        // shown.
        PlaybackController.getInstance(activity).queue.add(new ArchiveFileSource(song));
        activity.playListRouter.setRoot(RouterTransaction.with(new PlayListTracksViewControllerDismissable()).tag("PlayListViewController"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.playListRouter.hasRootController());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.playListRouter.hasRootController());
        assertFalse(activity.isFinishing());

        // With only the browser left, back leaves the app.
        activity.onBackPressed();
        // The third press reaches the main router, whose only controller is the browser, so the
        // activity finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingASectionInTheDrawerShowsItsScreen() {
        skipIntro();
        MainRouterActivity activity = launch(launcherIntent()).get();
        // The browser controller is cast to the base class that holds the drawer and its menu.
        BaseMasterSectionMenuViewController browser = (BaseMasterSectionMenuViewController) activity.mainRouter.getControllerWithTag("browser_tag");
        DrawerLayout drawer = browser.getView().findViewById(R.id.rl_navigation_drawer);
        drawer.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        RecyclerView menu = browser.getView().findViewById(R.id.rv_menu_app);
        String archive = activity.getString(R.string.section_archive);
        View archiveItem = null;
        // The loop keeps the last child that matches. If no laid-out item shows the archive title,
        // archiveItem stays null and the click throws.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (containsText(menu.getChildAt(i), archive)) {
                archiveItem = menu.getChildAt(i);
            }
        }
        archiveItem.performClick();
        // The click closes the drawer with an animation, which Robolectric never draws: end it.
        drawer.closeDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // "archive_tag" is the tag under which the archive section is placed in the main router.
        assertTrue(activity.mainRouter.getControllerWithTag("archive_tag") instanceof ArchiveViewController);
        // the screen change reaches analytics (R4)
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().anyMatch(event -> event.name.equals("screen_view")
                && "archive".equals(event.params.getString("screen"))));
    }

    @Test
    public void aUrlInTheLaunchIntentIsOpened() {
        skipIntro();
        // The extra's value must come back unchanged as the data of an ACTION_VIEW intent.
        MainRouterActivity activity = launch(launcherIntent().putExtra("url", "https://example.org/news")).get();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/news", view.getDataString());
    }

    @Test
    public void withoutAUrlNothingIsOpened() {
        skipIntro();
        MainRouterActivity activity = launch(launcherIntent()).get();
        // A launch without a "url" extra starts no activity at all, and the intro is skipped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A depth-first search that returns on the first match. contentEquals compares the characters
     * of a CharSequence, so styled text still matches the plain string.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
