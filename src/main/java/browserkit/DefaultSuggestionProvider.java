package browserkit;

import app.search.ObservableSearchClient;
import services.SuggestionsFetcher;

/**
 * Local suggestions for the url bar, looked up in the browsing history and bookmarks.
 */
public class DefaultSuggestionProvider extends SuggestionsFetcher {

    public DefaultSuggestionProvider() {
        super(new ObservableSearchClient());
    }
}
