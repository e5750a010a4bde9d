package it.ixnenex.tdownloader.settings;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PreferenceStore;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.services.BackgroundAudioService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import timber.log.Timber;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J7: the Settings entry "personalized ads" asks the consent layer (O2) to re-open the consent
 * settings. The consent SDK stand-in is never ready, so the request ends in the screen's logged
 * error and the screen stays; no consent is given.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalizedAdsSettingsTest {

    @Test
    public void theEntryAsksTheConsentLayerAndAnUnavailableSdkIsLogged() {
        List<String> errors = new CopyOnWriteArrayList<>();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (priority == Log.ERROR) {
                    errors.add(message);
                }
            }
        };
        Timber.plant(tree);
        try {
            SettingsViewController screen = openSettings();
            screen.rlPersonalizedAdv.performClick();
            idle();
            assertTrue(errors.contains("Edit preferences error: Usercentrics SDK is not available"));
            assertTrue(screen.isAttached());
        } finally {
            Timber.uproot(tree);
        }
    }

    private static SettingsViewController openSettings() {
        PreferenceStore.getInstance(TDownloadedApplication.getInstance(), "tdownloader_preference")
                .put(true, "tdownloader_preference_shown_tutorial");
        Intent service = new Intent(RuntimeEnvironment.getApplication(), BackgroundAudioService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(BackgroundAudioService.class, service).create().get().onBind(service));
        MainRouterActivity activity = Robolectric.buildActivity(MainRouterActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle();
        BaseMasterSectionMenuViewController browser = (BaseMasterSectionMenuViewController) activity.mainRouter.getControllerWithTag("browser_tag");
        DrawerLayout drawer = browser.getView().findViewById(R.id.rl_navigation_drawer);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        RecyclerView menu = browser.getView().findViewById(R.id.rv_menu_app);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (containsText(menu.getChildAt(i), activity.getString(R.string.section_settings))) {
                menu.getChildAt(i).performClick();
            }
        }
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        SettingsViewController screen = (SettingsViewController) activity.mainRouter.getControllerWithTag("settings_tag");
        assertTrue(screen.isAttached());
        return screen;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
