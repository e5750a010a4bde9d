/*
 * Loads a URL in the current tab and calls the tab's WebChromeClient.onReceivedTitle twice. After
 * each call it reads the Realm history through history(), expecting a single entry that carries
 * the latest title.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebChromeClient;

import io.realm.Realm;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.browser.BrowserStart;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page whose title arrives in the tab is recorded once in the browsing history. */
@RunWith(RobolectricTestRunner.class)
public class WebTabHistoryTest {

    /**
     * Opens a Realm on the app's configuration, copies out the entries whose url matches exactly,
     * and closes the Realm in finally.
     */
    static List<HistoryEntry> history(String url) {
        Realm realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
        try {
            // copyFromRealm detaches the results, which must stay readable after the Realm closes
            // below.
            return realm.copyFromRealm(realm.where(HistoryEntry.class).equalTo("url", url).findAll());
        } finally {
            realm.close();
        }
    }

    @Test
    public void visitedPageLandsInHistory() {
        BrowserViewController browser = BrowserStart.start();
        WebTab tab = browser.tabManager.currentTab;
        String url = "https://visited.test/page";
        browser.tabManager.loadUrl(url);
        WebChromeClient chrome = shadowOf(tab.webView).getWebChromeClient();
        chrome.onReceivedTitle(tab.webView, "Visited page");
        // The history write finishes after onReceivedTitle returns, so it is polled.
        assertTrue(BrowserStart.await(() -> history(url).size() == 1));
        HistoryEntry entry = history(url).get(0);
        assertEquals("Visited page", entry.getTitle());

        chrome.onReceivedTitle(tab.webView, "Visited again");
        // A second title for the same URL updates the existing entry and does not add another.
        assertTrue(BrowserStart.await(() -> "Visited again".equals(history(url).get(0).getTitle())));
        assertEquals(1, history(url).size());
    }
}
