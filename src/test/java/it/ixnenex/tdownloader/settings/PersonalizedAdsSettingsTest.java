package it.ixnenex.tdownloader.settings;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.iabtcf.decoder.TCString;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ads4.ConsentFromStartTest;
import app.billing.ConsentManager;
import app.billing.ConsentManager2;
import app.billing.TaskLoader;
import consentserver.ConsentServer;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.archive.ArchiveScreen;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J7: the Settings entry "personalized ads" re-opens the consent settings at the second layer, with
 * the services as stored; a choice saved there is stored (the next ready status grants it without
 * asking) and reaches the screen, which logs the approval. In the TCF variant the layer also lists
 * the vendor list's vendors: the saved choice of vendors is written as the TC string and is still
 * stored, and shown, after a restart.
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

    @Test
    public void vendorsChosenThereAreTheTcStringsVendorsAndStayStoredAfterARestart() {
        ActivityController<MainRouterActivity> main = StartApp.launchAfterIntro();
        SettingsViewController screen = SettingsViewControllerTest.openSettings(main.get());
        find(layer("More"), "Deny all").performClick();

        screen.rlPersonalizedAdv.performClick();
        Dialog second = layer("Vendors");
        for (String vendor : new String[] {"Local Measurement", "Local Analytics"}) {
            CompoundButton toggle = (CompoundButton) find(second, vendor);
            assertFalse("stored as denied", toggle.isChecked());
            toggle.performClick();
        }
        find(second, "Save").performClick();
        assertFalse(second.isShowing());
        TCString tc = TCString.decode(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("IABTCF_TCString", null));
        assertEquals(Set.of(2, 10), tc.getVendorConsent().toSet());
        // Vendor 2 declares purposes 1, 7, 8, 9 for consent and 10 for legitimate interest; vendor 10 purposes 1, 8, 9, 10.
        assertEquals(Set.of(1, 7, 8, 9, 10), tc.getPurposesConsent().toSet());
        assertEquals(Set.of(10), tc.getPurposesLITransparency().toSet());
        // Only vendor 2 declares a purpose for legitimate interest; vendor 10 declares none.
        assertEquals(Set.of(2), tc.getVendorLegitimateInterest().toSet());
        assertEquals("010000000000000000000", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("IABTCF_VendorLegitimateInterests", null));

        // A restart: a new consent manager, no layer at the start, the vendor switches as saved.
        main.pause().stop().destroy();
        ConsentManager2.instance = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("com.applovin.sdk.shared", android.content.Context.MODE_PRIVATE)
                .edit().clear().commit();
        int shown = ShadowDialog.getShownDialogs().size();
        SettingsViewController restarted = SettingsViewControllerTest.openSettings(StartApp.launchAfterIntro().get());
        // The start's consent check has ended once the stored choice reaches the ads.
        ArchiveScreen.waitFor(() -> app.ads4.ConsentFromStartTest.appLovinConsent() != null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        restarted.rlPersonalizedAdv.performClick();
        Dialog reopened = layer("Vendors");
        assertTrue(((CompoundButton) find(reopened, "Local Measurement")).isChecked());
        assertTrue(((CompoundButton) find(reopened, "Local Analytics")).isChecked());
        assertFalse(((CompoundButton) find(reopened, "Local Ad Exchange")).isChecked());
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
