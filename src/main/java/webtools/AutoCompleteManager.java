package webtools;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import it.ixnenex.tdownloader.model.OmniboxSuggestion;
import it.ixnenex.tdownloader.view.widget.LocationBar;
import services.SuggestionsFetcher;
import suggest.SuggestionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Collects url bar suggestions for the text being typed. The typed text itself is the first
 * suggestion; each registered source then adds its own answers for the current session, and the
 * location bar gets the merged list. reset starts a new session, so late answers to an older
 * query are dropped.
 */
public class AutoCompleteManager {

    /**
     * Text that looks like an address: an optional scheme, then localhost, an IPv4 address or a
     * dotted host name, an optional port and an optional path, query or fragment.
     */
    public static final Pattern URL_PATTERN = Pattern.compile(
            "^(?:[a-zA-Z][a-zA-Z0-9+.-]*://)?(?:localhost|\\d{1,3}(?:\\.\\d{1,3}){3}|[\\w-]+(?:\\.[\\w-]+)*\\.[a-zA-Z]{2,})(?::\\d{1,5})?(?:[/?#]\\S*)?$");

    /**
     * Most suggestions shown at once.
     */
    private static final int MAX_SUGGESTIONS = 8;

    /**
     * Answers the location bar's suggestions.
     */
    public interface SuggestionsListener {
        void onSuggestionsReceived(List<OmniboxSuggestion> list);
    }

    public final Context context;
    public final List<OmniboxSuggestion> suggestions = new ArrayList<>();
    /**
     * The registered sources. A SuggestionsFetcher added here answers to this manager.
     */
    public final ArrayList<SuggestionListener> providers = new ArrayList<SuggestionListener>() {
        @Override
        public boolean add(SuggestionListener listener) {
            if (listener instanceof SuggestionsFetcher) {
                ((SuggestionsFetcher) listener).manager = AutoCompleteManager.this;
            }
            return super.add(listener);
        }

        @Override
        public void add(int index, SuggestionListener listener) {
            if (listener instanceof SuggestionsFetcher) {
                ((SuggestionsFetcher) listener).manager = AutoCompleteManager.this;
            }
            super.add(index, listener);
        }
    };
    public WeakReference<LocationBar> locationBar;
    public String lastQuery;
    public int sessionId;

    public AutoCompleteManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Drops the current suggestions and starts a new session.
     */
    public void reset() {
        sessionId++;
        lastQuery = null;
        suggestions.clear();
    }

    /**
     * A search for the typed text, on the Google domain found for this country when known.
     */
    public OmniboxSuggestion buildSuggestion(String query) {
        String googleUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("googleUrl", null);
        if (googleUrl == null) {
            googleUrl = "https://www.google.com";
        }
        String url = Uri.parse(googleUrl).buildUpon().appendEncodedPath("search")
                .appendQueryParameter("q", query).build().toString();
        return new OmniboxSuggestion(OmniboxSuggestion.Type.SEARCH_SUGGEST_GOOGLE, query, url);
    }

    /**
     * Adds a source's answer when it belongs to the current session and query; suggestions whose
     * url is already listed are skipped. Runs on the main thread.
     */
    public void onSuggestionsReady(int session, String query, List<OmniboxSuggestion> found) {
        if (session != sessionId || found == null || (query != null && lastQuery != null && !query.equals(lastQuery))) {
            return;
        }
        for (OmniboxSuggestion suggestion : found) {
            if (suggestions.size() >= MAX_SUGGESTIONS) {
                break;
            }
            boolean listed = false;
            for (OmniboxSuggestion existing : suggestions) {
                if (existing.getUrl() != null && existing.getUrl().equals(suggestion.getUrl())) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                suggestions.add(suggestion);
            }
        }
        LocationBar bar = locationBar != null ? locationBar.get() : null;
        if (bar != null) {
            bar.onSuggestionsReceived(new ArrayList<>(suggestions));
        }
    }
}
