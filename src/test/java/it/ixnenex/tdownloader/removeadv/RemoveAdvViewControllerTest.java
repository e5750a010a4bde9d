/*
 * Tests the remove-ads screen and holds static helpers that other tests share. The helpers start
 * the app past the intro, open the screen from the drawer header card, find the shown price sheet,
 * drain the main looper and scan a view tree for text. The first test checks the three options,
 * the empty referral indicators, the sheets of the second and third options, and a purchase that
 * ends with the error toast. The second test accepts consent through a started consent service,
 * closes the survey, reopens it from "Start now", completes it and waits for the stored status.
 */
package it.ixnenex.tdownloader.removeadv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads4.ConsentFromStartTest;
import app.billing.BillingManager;
import app.billing.SurveyStatusManager;
import app.prefs.PreferenceStore;

import consentserver.ConsentServer;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.archive.ArchiveScreen;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * L1: the remove-ads screen opened from the drawer header card, with its three options; a
 * purchase attempt ends unpaid with the screen's message, since the store sells nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdvViewControllerTest {

    @Test
    public void headerCardOpensTheThreeOptionsAndAPurchaseEndsUnpaid() throws Exception {
        databaseserver.TestDatabase.start();
        MainRouterActivity activity = start();
        RemoveAdvViewController screen = openFromHeaderCard(activity);

        // With no survey on offer the first option reads no_survey_available; the second test,
        // after a survey is closed, expects start_now instead.
        assertEquals(activity.getString(R.string.no_survey_available), screen.tvFirstOptionAction.getText().toString());
        assertEquals(View.VISIBLE, screen.rlFirstOption.getVisibility());
        assertEquals(View.VISIBLE, screen.rlSecondOption.getVisibility());
        assertEquals(View.VISIBLE, screen.rlThirdOption.getVisibility());
        // referral progress: no invite installed yet, so the five slots show their numbers
        assertEquals(View.VISIBLE, screen.llReferralAcquired.getVisibility());
        // While unfilled, the outer slots show their index digits, 1 and 5.
        assertEquals("1", ((TextView) screen.ReferralIndicator1.findViewById(R.id.tv_index_not_acquired)).getText().toString());
        assertEquals("5", ((TextView) screen.ReferralIndicator5.findViewById(R.id.tv_index_not_acquired)).getText().toString());
        assertEquals(View.INVISIBLE, screen.ReferralIndicator5.findViewById(R.id.iv_referral_check).getVisibility());

        // the second option offers the referral link, the third the premium product
        screen.tvSecondOptionAction.performClick();
        idle();
        RemoveAdvPriceOption referral = sheet(screen);
        assertFalse(referral.purchase);
        assertEquals(activity.getString(R.string.share_item_menu), referral.btnAction.getText().toString());
        // The sheet is dismissed first so the next sheet() call sees the third option's sheet.
        screen.bottomsheet.dismissSheet();
        idle();

        screen.tvThirdOptionAction.performClick();
        idle();
        RemoveAdvPriceOption sheet = sheet(screen);
        assertTrue(sheet.purchase);
        assertEquals(activity.getString(R.string.buy), sheet.btnAction.getText().toString());
        sheet.btnAction.performClick();
        // settle is used rather than idle because the purchase attempt's result comes back from
        // work off the main thread.
        settle();

        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(containsText(ShadowToast.getLatestToast().getView(), activity.getString(R.string.error_start_purchase)));
        assertFalse(BillingManager.getInstance().premiumUnlocked);
    }

    /** M1: a survey the user closed once opens again from "Start now", and taken there it is stored. */
    @Test
    public void startNowOpensTheClosedSurveyAgain() throws Exception {
        ConsentServer consent = ConsentFromStartTest.startConsentService();
        databaseserver.TestDatabase.start();
        MainRouterActivity activity = start();
        ConsentFromStartTest.tap(ConsentFromStartTest.layer(), "Accept all");
        View decor = activity.getWindow().getDecorView();
        ArchiveScreen.waitFor(() -> PlaylistsCatalogViewControllerTest.findText(decor, "Complete") != null);
        // the survey page's own Close, beside its Complete
        ViewGroup survey = (ViewGroup) PlaylistsCatalogViewControllerTest.findText(decor, "Complete").getParent();
        PlaylistsCatalogViewControllerTest.findText(survey, "Close").performClick();
        assertNull(PlaylistsCatalogViewControllerTest.findText(decor, "Complete"));

        RemoveAdvViewController screen = openFromHeaderCard(activity);
        assertEquals(activity.getString(R.string.start_now), screen.tvFirstOptionAction.getText().toString());
        screen.tvFirstOptionAction.performClick();
        idle();
        View again = PlaylistsCatalogViewControllerTest.findText(decor, "Complete");
        assertNotNull("Start now opened no survey", again);
        again.performClick();
        // The status changes at once on the tap; the stored flag below is awaited because it is
        // written later.
        assertEquals("STATUS_SURVEY_COMPLETED", SurveyStatusManager.getInstance().status);
        // Comparing through TRUE.equals stays false for a null result instead of throwing on
        // unboxing.
        ArchiveScreen.waitFor(() -> Boolean.TRUE.equals(PreferenceStore.getInstance(activity, "tdownloader_preference")
                .get(Boolean.class, "tdownloader_survey_done_status_local")));
        consent.stop();
    }

    public static MainRouterActivity start() {
        // idle runs the work the launch posted to the main looper before the caller looks at the
        // activity.
        MainRouterActivity activity = StartApp.launchAfterIntro().get();
        idle();
        return activity;
    }

    public static RemoveAdvViewController openFromHeaderCard(MainRouterActivity activity) throws InterruptedException {
        BaseMasterSectionMenuViewController browser = (BaseMasterSectionMenuViewController) activity.mainRouter.getControllerWithTag("browser_tag");
        DrawerLayout drawer = browser.getView().findViewById(R.id.rl_navigation_drawer);
        // Passing false opens the drawer without animation, so the header is reachable at once.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        browser.getView().findViewById(R.id.rl_header_drawer).performClick();
        // The drawer is closed right after the click, and settle then lets the screen's transition
        // and any off-thread work finish.
        drawer.closeDrawer(GravityCompat.START, false);
        settle();
        RemoveAdvViewController screen = (RemoveAdvViewController) activity.mainRouter.getControllerWithTag("remove_adv_tag");
        assertTrue(screen.isAttached());
        return screen;
    }

    /** The price sheet the bottom sheet layout shows. */
    public static RemoveAdvPriceOption sheet(RemoveAdvViewController screen) {
        assertTrue(screen.bottomsheet.isSheetShowing());
        // Walks the children from the last one back, so the most recently added price option wins
        // when there is more than one.
        for (int i = screen.bottomsheet.getChildCount() - 1; i >= 0; i--) {
            if (screen.bottomsheet.getChildAt(i) instanceof RemoveAdvPriceOption) {
                return (RemoveAdvPriceOption) screen.bottomsheet.getChildAt(i);
            }
        }
        // Reached only when the showing sheet holds no RemoveAdvPriceOption child.
        throw new AssertionError("no price sheet shown");
    }

    public static void idle() {
        // Runs main-looper tasks due within the next 5 seconds of looper time, advancing the clock
        // as it goes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** Waits for the work a click started on other threads, then runs what it posted to the main thread. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of a 100 ms sleep make about 2 s of real waiting; each round is followed
        // by idle, so about 100 s of looper time pass in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    public static boolean containsText(View view, String text) {
        // contentEquals needs the whole text to match, not a substring: "Buy" does not match a
        // view reading "Buy now".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches depth-first through child views and returns on the first match.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
