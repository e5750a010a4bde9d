/**
 * Stand-in for the consent SDK's link type (app.model.LinkType, the type of a PredefinedUILink):
 * a URL to open, or a link that opens the second layer at the settings or the vendors tab.
 * tabIndex is the second-layer tab the link opens (null for URL links); that settings is the
 * first tab and vendors the second rests on the constant names only.
 */
package app.model;

public enum LinkType {
    URL(null),
    SETTINGS(0),
    VENDORS(1);

    public final Integer tabIndex;

    LinkType(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }
}
