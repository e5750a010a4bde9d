/*
 * Drives the app from launch to the Transfers section through its real UI under Robolectric. It
 * finds the browser controller by its router tag, opens the navigation drawer and clicks the row
 * whose text is the Transfers label. It then checks the controller registered under the transfer
 * tag. The recursive withText helper finds a TextView by exact text, and every check on tabs and
 * pages rests on it. The main looper is idled after each UI action so posted work runs before the
 * next lookup.
 */
package it.ixnenex.tdownloader.transferfiles;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The drawer's Transfers entry opens the Transfers section: a Downloads tab and an Uploads tab,
 * each its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferFilesViewControllerTest {
    @Test
    public void theDrawerOpensTheTransfersWithTheirDownloadsAndUploadsTabs() {
        MainRouterActivity activity = StartApp.launchAfterIntro().get();
        // Idles the main looper so startup work posted after the intro, such as the router pushing
        // the browser controller, runs before the tag lookup.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        BaseMasterSectionMenuViewController browser = (BaseMasterSectionMenuViewController) activity.mainRouter.getControllerWithTag("browser_tag");
        // The failure message gives the next started activity and the back stack size, which tells
        // whether launch went somewhere other than the browser.
        assertNotNull("no browser; next activity " + shadowOf(activity).getNextStartedActivity() + ", backstack " + activity.mainRouter.getBackstackSize(), browser);
        DrawerLayout drawer = browser.getView().findViewById(R.id.rl_navigation_drawer);
        // Opening without animation puts the drawer open at once, so its menu rows can be reached
        // without waiting for frames.
        drawer.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView menu = browser.getView().findViewById(R.id.rv_menu_app);
        View transfers = null;
        // Only children currently attached to the RecyclerView are scanned, so the Transfers row
        // must be among those laid out; if several rows match, the last one wins.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (withText(menu.getChildAt(i), activity.getString(R.string.section_transfer)) != null) {
                transfers = menu.getChildAt(i);
            }
        }
        assertNotNull("no Transfers entry in the drawer", transfers);
        transfers.performClick();
        // The click closes the drawer with an animation, which Robolectric never draws: end it.
        drawer.closeDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // The type is checked before the cast, so a wrong or missing controller fails as an
        // assertion rather than a ClassCastException.
        assertTrue(activity.mainRouter.getControllerWithTag("trasnfer_tag") instanceof TransferFilesViewController);
        TransferFilesViewController section = (TransferFilesViewController) activity.mainRouter.getControllerWithTag("trasnfer_tag");
        View root = section.getView();
        assertNotNull(withText(root, activity.getString(R.string.download_transfer)));
        assertNotNull(withText(root, activity.getString(R.string.upload_transfer)));
        // Finding the empty-downloads title shows that the Downloads page is the one displayed
        // when the section opens.
        assertNotNull("the Downloads page is not shown", withText(root, activity.getString(R.string.no_downloads_advise_title)));

        // Moves to page index 1 without smooth scrolling, then idles the looper so the pager
        // creates the Uploads page before the tree is searched again.
        section.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull("the Uploads page is not shown", withText(root, activity.getString(R.string.no_uploads_advise_title)));
    }

    /**
     * Depth-first search that returns the first view, in child order, whose text equals the given
     * string. contentEquals compares any CharSequence, styled text included, by its characters. It
     * returns null when nothing matches, and a leaf that is not a TextView never matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
