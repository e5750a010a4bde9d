/*
 * Runs the app against a local consent server and drives the consent layer the way a user would.
 * startConsentService fills a temp folder with default data, serves it, points the app at it and
 * drops the cached ConsentManager2. layer waits for the dialog and tap clicks a button by its
 * text. The outcome is read from two places: the ad SDK's shared preferences and the
 * IABTCF_TCString in the default preferences, decoded with the iabtcf decoder. The helpers are
 * static so other tests can reuse them. The server is started before each test and stopped after
 * it.
 */
package app.ads4;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import com.iabtcf.decoder.TCString;

import app.billing.ConsentManager2;
import consentsdk.ConsentEndpoints;
import consentserver.ConsentServer;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.archive.ArchiveScreen;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * O2 and O3 from the start: with the consent service's stand-in on this machine, the first start opens
 * the consent layer; the choice is stored, written as a TC string, handed to AppLovin's privacy
 * settings, and a restart applies it again without asking.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentFromStartTest {
    private ConsentServer server;

    @Before
    public void consentService() throws Exception {
        server = startConsentService();
    }

    /**
     * Starts the consent service's stand-in with the platform data, points the app at it and
     * forgets the consent manager, as a fresh install does.
     */
    public static ConsentServer startConsentService() throws Exception {
        // writeDefaults must fill the folder before the server is built on it.
        File folder = Files.createTempDirectory("consent").toFile();
        ConsentServer.writeDefaults(folder);
        ConsentServer server = new ConsentServer(folder);
        // This must come before the manager is built, because clearing the instance makes the next
        // start build one that reads this endpoint.
        ConsentEndpoints.pointAt(RuntimeEnvironment.getApplication(), server.baseUrl());
        ConsentManager2.instance = null;
        return server;
    }

    @After
    public void stop() {
        server.stop();
    }

    public static Boolean appLovinConsent() {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.applovin.sdk.shared", Context.MODE_PRIVATE);
        String key = "com.applovin.sdk.compliance.has_user_consent";
        // Returns null while the key is absent, which tells "not applied yet" apart from a stored
        // false. The waits poll for a non-null value.
        return prefs.contains(key) ? prefs.getBoolean(key, false) : null;
    }

    public static Dialog layer() {
        // Also requires the "Accept all" text, so another dialog shown first is not mistaken for
        // the layer.
        ArchiveScreen.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && PlaylistsCatalogViewControllerTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Accept all") != null);
        return ShadowDialog.getLatestDialog();
    }

    public static void tap(Dialog dialog, String text) {
        View button = PlaylistsCatalogViewControllerTest.findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
    }

    @Test
    public void acceptAllIsStoredAppliedToTheAdsAndKeptAfterARestart() throws Exception {
        ActivityController<MainRouterActivity> main = StartApp.launchAfterIntro();
        Dialog dialog = layer();
        assertNotNull(PlaylistsCatalogViewControllerTest.findText(dialog.getWindow().getDecorView(), "AppLovin"));
        tap(dialog, "Accept all");
        // The choice reaches the SDK preferences later, so an immediate read could still see null.
        ArchiveScreen.waitFor(() -> appLovinConsent() != null);
        assertTrue(appLovinConsent());
        assertFalse(dialog.isShowing());

        TCString tc = TCString.decode(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("IABTCF_TCString", null));
        // Accept all must consent to each of purposes 1 through 10.
        for (int purpose = 1; purpose <= 10; purpose++) {
            assertTrue("purpose " + purpose, tc.getPurposesConsent().contains(purpose));
        }
        for (int vendor : new int[] {1, 2, 8, 10, 21}) {
            assertTrue("vendor " + vendor, tc.getVendorConsent().contains(vendor));
        }

        // A restart: a new process has a new consent manager; the stored choice is applied without asking.
        main.pause().stop().destroy();
        ConsentManager2.instance = null;
        // With the SDK preferences cleared, a true value after the restart can only come from
        // applying the stored choice again.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.applovin.sdk.shared", Context.MODE_PRIVATE).edit().clear().commit();
        // If the count of shown dialogs is unchanged after the restart, the layer was not shown
        // again.
        int shown = ShadowDialog.getShownDialogs().size();
        StartApp.launchAfterIntro();
        ArchiveScreen.waitFor(() -> appLovinConsent() != null);
        assertTrue(appLovinConsent());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void denyAllKeepsTheAdsFromConsentAndTheTcStringEmpty() throws Exception {
        StartApp.launchAfterIntro();
        tap(layer(), "Deny all");
        ArchiveScreen.waitFor(() -> appLovinConsent() != null);
        assertFalse(appLovinConsent());
        TCString tc = TCString.decode(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("IABTCF_TCString", null));
        // Deny all still writes a TC string, and it decodes with empty purpose and vendor sets.
        assertTrue(tc.getPurposesConsent().isEmpty());
        assertTrue(tc.getVendorConsent().isEmpty());
    }
}
