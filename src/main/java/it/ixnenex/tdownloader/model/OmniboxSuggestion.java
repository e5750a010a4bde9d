package it.ixnenex.tdownloader.model;

/**
 * One row of the url bar's suggestion list: what is shown and the url that is loaded when it is
 * picked.
 */
public class OmniboxSuggestion {

    /**
     * Where a suggestion comes from: a visited page, a suggestion from the search engine, or text
     * typed as an address.
     */
    public enum Type {
        HISTORY,
        SEARCH_SUGGEST_GOOGLE,
        NAVSUGGEST
    }

    private final Type type;
    private final String displayText;
    private final String url;

    public OmniboxSuggestion(Type type, String displayText, String url) {
        this.type = type;
        this.displayText = displayText;
        this.url = url;
    }

    public Type getType() {
        return type;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Url suggestions show their address under the title; search suggestions do not.
     */
    public boolean isUrlSuggestion() {
        return type != Type.SEARCH_SUGGEST_GOOGLE;
    }
}
