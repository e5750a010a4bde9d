/**
 * Stand-in for the consent SDK's banner theme (package theme): a plain holder of the colours, fonts,
 * toggle and button colours and the corner radius (in dp) the banner is drawn with.
 */
package theme;

public final class Theme {
    public final Colors colors;
    public final Fonts fonts;
    /** Null when the configured toggle colours could not all be parsed. */
    public final ToggleColors toggleColors;
    public final ButtonColors buttonColors;
    public final int cornerRadius;

    public Theme(Colors colors, Fonts fonts, ToggleColors toggleColors, ButtonColors buttonColors,
                 int cornerRadius) {
        this.colors = colors;
        this.fonts = fonts;
        this.toggleColors = toggleColors;
        this.buttonColors = buttonColors;
        this.cornerRadius = cornerRadius;
    }
}
