package it.ixnenex.tdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.mediation.ads.MaxAdView;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.browser.BrowserStart;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * P1: from the start (past the intro, consent as the start leaves it, billing unpaid) the bottom
 * banner is not there at once, holds a loaded placeholder ad once the start's 3 s have run, and
 * is kept, not loaded again, through the section changes that set it up again.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {

    /** Launches MainRouterActivity as the launcher does, without letting time pass. */
    static MainRouterActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return StartApp.launchAfterIntro().get();
    }

    /** Picks a section in the drawer of the section on top and lets the change run. */
    static void pickInDrawer(MainRouterActivity activity, String tag) {
        BaseMasterSectionMenuViewController top = (BaseMasterSectionMenuViewController)
                activity.mainRouter.getBackstack().get(activity.mainRouter.getBackstackSize() - 1).controller();
        DrawerLayout drawer = top.getView().findViewById(R.id.rl_navigation_drawer);
        drawer.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        top.menuClickListener.onTagSelected(tag);
        // the drawer closes with an animation, which Robolectric never draws: end it
        drawer.closeDrawer(GravityCompat.START, false);
        BrowserStart.settle();
    }

    @Test
    public void theBannerLoadsAPlaceholderAfterTheStartAndIsKeptThroughTheSections() {
        MainRouterActivity activity = launch();
        BannerAdManager ads = activity.delegate;
        assertNull(ads.adView);
        assertEquals(0, ads.bannerContainer.getChildCount());
        assertTrue(!activity.mainRouter.hasRootController());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(BrowserStart.await(() -> ads.bannerLoaded && activity.mainRouter.hasRootController()));
        MaxAdView banner = ads.adView;
        assertSame(ads.bannerContainer, banner.getParent());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, ads.bannerContainer.getVisibility());
        // the content above keeps the banner's height free
        int height = activity.getResources().getDimensionPixelSize(R.dimen.height_banner_adv);
        assertTrue(BrowserStart.await(() -> ((ViewGroup.MarginLayoutParams) ads.adContainer.getLayoutParams()).bottomMargin == height));

        // each section's attach sets the banner up again (hideProgress, refresh for the browser):
        // the loaded one stays, no second one is made
        pickInDrawer(activity, "archive");
        assertTrue(activity.mainRouter.getControllerWithTag("archive_tag") != null);
        pickInDrawer(activity, "browser");
        assertEquals("browser", ads.lastAdTag);
        assertSame(banner, ads.adView);
        assertEquals(1, ads.bannerContainer.getChildCount());
        assertTrue(ads.bannerLoaded);
        assertEquals(View.VISIBLE, ads.bannerContainer.getVisibility());
    }
}
