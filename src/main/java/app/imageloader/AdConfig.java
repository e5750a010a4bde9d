/*
 * Immutable holder for nine values: a type code, the url, clickUrl and text strings, visible,
 * closable and enabled flags, an image URL and a label. The constructor takes them in field order,
 * stores them unchanged and does no checks.
 */
package app.imageloader;

public final class AdConfig {
    public final int type;
    public final String url;
    public final String clickUrl;
    public final String text;
    public final boolean visible;
    public final boolean closable;
    public final String imageUrl;
    public final String label;
    public final boolean enabled;

    public AdConfig(int type, String url, String clickUrl, String text, boolean visible, boolean closable,
                    String imageUrl, String label, boolean enabled) {
        this.type = type;
        this.url = url;
        this.clickUrl = clickUrl;
        this.text = text;
        this.visible = visible;
        this.closable = closable;
        this.imageUrl = imageUrl;
        this.label = label;
        this.enabled = enabled;
    }
}
