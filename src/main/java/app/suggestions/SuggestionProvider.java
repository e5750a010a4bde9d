package app.suggestions;

import services.SuggestionsFetcher;

/**
 * Looks up suggestions for a query and answers through the callback. A new search replaces the
 * one still in flight.
 */
public interface SuggestionProvider {

    /**
     * Marks the object a provider answers to.
     */
    interface SuggestionCallback {
    }

    void search(String query, SuggestionsFetcher.FetchCallback callback);

    void cancel();
}
