package browserkit;

import android.content.SharedPreferences;

import app.search.SearchSuggestClient;
import services.SuggestionsFetcher;

/**
 * Search engine suggestions for the url bar, fetched from the Google domain stored in the given
 * preferences.
 */
public class PreferencesSuggestionProvider extends SuggestionsFetcher {

    public PreferencesSuggestionProvider(SharedPreferences preferences) {
        super(new SearchSuggestClient(preferences));
    }
}
