/**
 * Stand-in for the consent SDK's text sizes of the banner (package theme): a plain holder, largest first.
 */
package theme;

public final class FontSizes {
    public final int title;
    public final int body;
    public final int small;
    public final int tiny;

    public FontSizes(int title, int body, int small, int tiny) {
        this.title = title;
        this.body = body;
        this.small = small;
        this.tiny = tiny;
    }
}
