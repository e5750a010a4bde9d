/*
 * Records two visits through a browser session and opens the settings section in that session's
 * browser. It then taps the reset-history button twice. The first confirmation is cancelled and
 * the stored count must stay at two; the second is confirmed with Delete and the count must drop
 * to zero. Each count opens its own Realm on the app's configuration and closes it.
 */
package it.ixnenex.tdownloader.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import io.realm.Realm;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BrowserSession;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.HistoryEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E3 from Settings: "clear history" asks first; Cancel keeps the visits, Delete removes them all. */
@RunWith(RobolectricTestRunner.class)
public class ClearHistoryFromSettingsTest {
    @After
    public void tearDown() {
        // Runs after each test, whether it passed or failed, so a session started here does not
        // outlive its test.
        BrowserSession.end();
    }

    private static int storedVisits() {
        Realm realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
        try {
            return realm.where(HistoryEntry.class).findAll().size();
        } finally {
            realm.close();
        }
    }

    @Test
    public void clearHistoryAsksThenDeletesEveryVisit() {
        BrowserSession session = BrowserSession.start();
        session.visit("http://127.0.0.1:9/one", "One");
        session.visit("http://127.0.0.1:9/two", "Two");
        // Two different addresses give two stored entries, and checking that first gives the later
        // counts a known starting point.
        assertEquals(2, storedVisits());

        session.browser().showSection("settings_tag", new SettingsViewController());
        BrowserSession.settle();
        // The top controller is cast back, which assumes settle left Settings on top; any other
        // controller there throws ClassCastException.
        SettingsViewController settings = (SettingsViewController) session.top();
        Context context = settings.getActivity();
        BrowserSession.click(settings.btnResetHistory);
        assertTrue(settings.alertDialog.isShowing());
        BrowserSession.press(settings.alertDialog, context.getString(R.string.cancel));
        assertEquals(2, storedVisits());

        BrowserSession.click(settings.btnResetHistory);
        BrowserSession.press(settings.alertDialog, context.getString(R.string.delete));
        assertEquals(0, storedVisits());
    }
}
