package it.ixnenex.tdownloader.settings;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import timber.log.Timber;

import static org.junit.Assert.assertTrue;

/**
 * J7: the Settings entry "personalized ads" asks the consent layer (O2) to re-open the consent
 * settings. While the consent service cannot be reached, the request ends in the screen's logged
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
            SettingsViewController screen = SettingsViewControllerTest.openSettings();
            screen.rlPersonalizedAdv.performClick();
            SettingsViewControllerTest.idle();
            it.ixnenex.tdownloader.archive.ArchiveScreen.waitFor(() -> errors.stream().anyMatch(error -> error.startsWith("Edit preferences error: ")));
            assertTrue(screen.isAttached());
        } finally {
            Timber.uproot(tree);
        }
    }
}
