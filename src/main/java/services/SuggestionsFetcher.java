package services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.suggestions.SuggestionProvider;
import it.ixnenex.tdownloader.model.OmniboxSuggestion;
import suggest.SuggestionListener;
import webtools.AutoCompleteManager;

import java.util.List;

/**
 * Connects one SuggestionProvider to the autocomplete manager. A request is passed to the provider
 * with a FetchCallback; the provider posts its SuggestionResult to handler as message 1, and the
 * result reaches the manager on the main thread, tagged with the session it was asked for.
 */
public class SuggestionsFetcher implements SuggestionListener {

    public final SuggestionProvider provider;
    /**
     * Set when the fetcher is added to a manager's list.
     */
    public AutoCompleteManager manager;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                SuggestionResult result = (SuggestionResult) msg.obj;
                AutoCompleteManager current = manager;
                if (current != null && result != null) {
                    current.onSuggestionsReady(msg.arg1, result.query, result.suggestions);
                }
            }
        }
    };

    public SuggestionsFetcher(SuggestionProvider provider) {
        this.provider = provider;
    }

    @Override
    public void requestSuggestions(String query, int sessionId) {
        provider.search(query, new FetchCallback(this, sessionId));
    }

    /**
     * Providers of the same kind are equal, so a manager never holds two of them.
     */
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass()
                && ((SuggestionsFetcher) other).provider.getClass() == provider.getClass();
    }

    @Override
    public int hashCode() {
        return provider.getClass().hashCode();
    }

    /**
     * Given to the provider with each search; outer is the fetcher the answer goes back to, and
     * sessionId the session of that search, which the answer's message carries as arg1.
     */
    public static class FetchCallback implements SuggestionProvider.SuggestionCallback {
        public final SuggestionsFetcher outer;
        public final int sessionId;

        public FetchCallback(SuggestionsFetcher outer, int sessionId) {
            this.outer = outer;
            this.sessionId = sessionId;
        }
    }

    /**
     * The suggestions a provider found for a query.
     */
    public static class SuggestionResult {
        public String query;
        public List<OmniboxSuggestion> suggestions;
    }
}
