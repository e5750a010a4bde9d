package it.ixnenex.tdownloader.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ads4.ConsentFromStartTest;
import app.billing.ConsentManager;
import app.billing.ConsentManager2;
import app.billing.TaskLoader;
import consentserver.ConsentServer;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import it.ixnenex.tdownloader.archive.ArchiveScreen;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J7: the Settings entry "personalized ads" re-opens the consent settings at the second layer, with
 * the services as stored; a choice saved there is stored (the next ready status grants it without
 * asking) and reaches the screen, which logs the approval.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalizedAdsSettingsTest {
    private ConsentServer server;

    @Before
    public void consentService() throws Exception {
        server = ConsentFromStartTest.startConsentService();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theEntryOpensTheSecondLayerAndASavedChoiceIsStoredAndReachesTheScreen() {
        SettingsViewController screen = SettingsViewControllerTest.openSettings();
        find(layer("More"), "Deny all").performClick();
        FirebaseAnalytics.clearLoggedEvents();

        screen.rlPersonalizedAdv.performClick();
        Dialog second = layer("Services");
        CompoundButton appLovin = (CompoundButton) find(second, "AppLovin");
        assertFalse("stored as denied", appLovin.isChecked());
        assertNotNull(find(second, "Analytics"));
        appLovin.performClick();
        find(second, "Save").performClick();
        ArchiveScreen.waitFor(() -> FirebaseAnalytics.getLoggedEvents().stream()
                .anyMatch(event -> event.name.equals("consent_gdpr_accepted")));
        assertFalse(second.isShowing());

        TestObserver<ConsentManager.ConsentResult> ready =
                Single.defer(new TaskLoader(new ConsentManager2(screen.activity), 0)).test();
        ArchiveScreen.waitFor(() -> ready.valueCount() == 1);
        ConsentManager.ConsentResult status = ready.values().get(0);
        assertFalse(status.consentRequired);
        assertTrue(status.items.stream().anyMatch(item -> item.network == ConsentManager.ConsentNetwork.AppLovin && item.granted));
    }

    /** The shown consent dialog once it shows the given text. */
    private static Dialog layer(String text) {
        ArchiveScreen.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static View find(Dialog dialog, String text) {
        return PlaylistsCatalogViewControllerTest.findText(dialog.getWindow().getDecorView(), text);
    }
}
