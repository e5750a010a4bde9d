/*
 * Exercises the URL bar's suggestion list and its Enter key against a local NanoHTTPD server, set
 * as the search engine through the googleUrl preference. Each test starts a browser controller,
 * types into the UrlBar and waits through BrowserStart.await. It reads what is displayed by
 * walking every ListView in the omnibox results container with shown. Clicked suggestions and
 * submitted text are verified by the last URL loaded into the current tab's WebView. The server
 * field is shared so that tearDown can stop whichever server a test started.
 */
package it.ixnenex.tdownloader.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;

import app.browser.HistorySaveAction;
import fi.iki.elonen.NanoHTTPD;
import it.ixnenex.tdownloader.browser.BrowserStart;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.HistoryEntry;
import it.ixnenex.tdownloader.model.OmniboxSuggestion;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import services.SuggestionsFetcher;

/** Typing in the URL bar lists the matching history page and the search engine's suggestions; picking one loads it. */
@RunWith(RobolectricTestRunner.class)
public class LocationBarSuggestionsTest {
    /**
     * Stays null in a test that starts no server, and tearDown checks for that.
     */
    private NanoHTTPD server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Collects adapter items from all ListView children, in child order and then row order,
     * casting each to OmniboxSuggestion; an empty container gives an empty list. Adapters are read
     * directly, so items count whether or not their rows are laid out.
     */
    private static List<OmniboxSuggestion> shown(BrowserViewController browser) {
        List<OmniboxSuggestion> list = new ArrayList<>();
        for (int i = 0; i < browser.omniboxResultsContainer.getChildCount(); i++) {
            if (browser.omniboxResultsContainer.getChildAt(i) instanceof ListView) {
                ListView view = (ListView) browser.omniboxResultsContainer.getChildAt(i);
                for (int j = 0; j < view.getAdapter().getCount(); j++) {
                    list.add((OmniboxSuggestion) view.getAdapter().getItem(j));
                }
            }
        }
        return list;
    }

    /**
     * Returns the first suggestion of the given type in list order, or null when there is none.
     */
    private static OmniboxSuggestion find(List<OmniboxSuggestion> list, OmniboxSuggestion.Type type) {
        for (OmniboxSuggestion suggestion : list) {
            if (suggestion.getType() == type) {
                return suggestion;
            }
        }
        return null;
    }

    @Test
    public void typedTextListsHistoryAndSearchSuggestions() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getListeningPort. The
        // body is a JSON array holding the q query value followed by the two suggestion strings.
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "application/json",
                        "[\"" + session.getParms().get("q") + "\",[\"kittens video\",\"kittens\"]]");
            }
        };
        // The second argument, true, runs the server threads as daemons so they cannot keep the
        // JVM alive.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        String engine = "http://127.0.0.1:" + server.getListeningPort();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("googleUrl", engine).commit();
        String visited = "https://kittens.test/";
        HistoryEntry entry = new HistoryEntry();
        entry.setUrl(visited);
        entry.setTitle("Kittens home");
        entry.setIdUrlData(HistoryEntry.createId(visited, 16, 11, 2026));
        entry.setLastVisitedDate(new Date());
        // Calls run directly instead of scheduling it, so the save happens before the browser
        // starts.
        new HistorySaveAction(entry).run();

        BrowserViewController browser = BrowserStart.start();
        UrlBar urlBar = browser.mToolbar.getLocationBar().getUrlBar();
        urlBar.requestFocus();
        urlBar.setText(visited);
        // Waits for a HISTORY suggestion and at least three items in total: the history page plus
        // the two suggestions from the server.
        assertTrue(BrowserStart.await(() -> find(shown(browser), OmniboxSuggestion.Type.HISTORY) != null
                && shown(browser).size() >= 3));
        List<OmniboxSuggestion> list = shown(browser);
        assertEquals("Kittens home", find(list, OmniboxSuggestion.Type.HISTORY).getDisplayText());
        OmniboxSuggestion search = null;
        for (OmniboxSuggestion suggestion : list) {
            if ("kittens video".equals(suggestion.getDisplayText())) {
                search = suggestion;
            }
        }
        assertNotNull(search);
        // The assertion message is the URL itself; the suggestion's URL must be built on the
        // engine base followed by /search?.
        assertTrue(search.getUrl(), search.getUrl().startsWith(engine + "/search?"));

        find(list, OmniboxSuggestion.Type.HISTORY);
        // The last child of the container is taken as the list whose row is clicked.
        ListView view = (ListView) browser.omniboxResultsContainer.getChildAt(browser.omniboxResultsContainer.getChildCount() - 1);
        // A position in the combined list equals the adapter position only while that last
        // ListView holds every shown item.
        int position = list.indexOf(find(list, OmniboxSuggestion.Type.HISTORY));
        // Builds a fresh row view from the adapter and clicks it, so the ListView need not be laid
        // out.
        view.getAdapter().getView(position, null, view).performClick();
        BrowserStart.settle();
        assertEquals(visited, shadowOf(browser.tabManager.currentTab.webView).getLastLoadedUrl());
    }

    @Test
    public void aLateAnswerIsNotShownForANewerSearchOfTheSameText() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger searches = new AtomicInteger();
        // The first complete/search request is held on the latch for up to 30 seconds and answers
        // kit old. Every later request answers kit new at once.
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                String item = "kit new";
                if (session.getUri().contains("complete/search") && searches.incrementAndGet() == 1) {
                    item = "kit old";
                    try {
                        release.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that await cleared, then lets the held
                        // request answer.
                        Thread.currentThread().interrupt();
                    }
                }
                return newFixedLengthResponse(Response.Status.OK, "application/json", "[\"kit\",[\"" + item + "\"]]");
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("googleUrl", "http://127.0.0.1:" + server.getListeningPort()).commit();
        BrowserViewController browser = BrowserStart.start();
        SuggestionsFetcher engine = (SuggestionsFetcher) browser.getAutoCompleteManager().providers.get(0);
        UrlBar urlBar = browser.mToolbar.getLocationBar().getUrlBar();
        urlBar.requestFocus();
        urlBar.setText("kit");
        // The first request has reached the server and is now blocked on the latch.
        assertTrue(BrowserStart.await(() -> searches.get() == 1));
        // The same text typed again starts a new search, due when the first one's answer comes in.
        urlBar.setText("ki");
        urlBar.setText("kit");
        // Advances Robolectric's clock by 30 ms so main-looper work scheduled within that time can
        // run.
        ShadowSystemClock.advanceBy(Duration.ofMillis(30));
        // Releases the held first answer only after the second search was typed, so it arrives
        // late.
        release.countDown();
        long end = System.currentTimeMillis() + 10000;
        // Polls in real time, for up to 10 seconds, until the fetcher's handler has a message with
        // what 1 queued. The loop ends either way, and the next await does the checking.
        while (!engine.handler.hasMessages(1) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Two requests must have been made, and the newer answer must be on screen.
        assertTrue(BrowserStart.await(() -> searches.get() == 2 && shown(browser).stream().anyMatch(s -> "kit new".equals(s.getDisplayText()))));
        BrowserStart.settle();
        // Settling first lets any pending delivery of the late answer run, so its absence is
        // checked after the last chance to appear.
        assertFalse(shown(browser).stream().anyMatch(s -> "kit old".equals(s.getDisplayText())));
    }

    @Test
    public void typedWordsSearchAndTypedAddressesNavigate() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("googleUrl", "http://127.0.0.1:9").commit();
        BrowserViewController browser = BrowserStart.start();
        UrlBar urlBar = browser.mToolbar.getLocationBar().getUrlBar();
        urlBar.setText("  cute   cats ");
        urlBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        BrowserStart.settle();
        // The leading, trailing and repeated spaces are collapsed: "  cute   cats " becomes
        // q=cute%20cats, with the space encoded as %20.
        assertEquals("http://127.0.0.1:9/search?q=cute%20cats", shadowOf(browser.tabManager.currentTab.webView).getLastLoadedUrl());

        urlBar.setText("https://site.test:8080/a?b=c");
        urlBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        BrowserStart.settle();
        // Text with a scheme, a port and a query is loaded unchanged rather than sent as a search.
        assertEquals("https://site.test:8080/a?b=c", shadowOf(browser.tabManager.currentTab.webView).getLastLoadedUrl());
    }
}
