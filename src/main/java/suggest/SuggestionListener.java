package suggest;

/**
 * A source of url bar suggestions registered with the autocomplete manager. It is asked for the
 * suggestions of a query; sessionId tells which request an answer belongs to, so answers to an
 * older query can be dropped.
 */
public interface SuggestionListener {
    void requestSuggestions(String query, int sessionId);
}
