/**
 * Stand-in for c9.DetailLink (consent SDK link of a service detail entry, minified package): the
 * address and what kind of link it is.
 */
package c9;

public final class DetailLink {
    /** WEB for http(s) addresses, which open in a browser; TEXT for anything else. */
    public enum Kind {
        WEB,
        TEXT
    }

    public final String url;
    public final Kind kind;

    public DetailLink(String url, Kind kind) {
        this.url = url;
        this.kind = kind;
    }
}
