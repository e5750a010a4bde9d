/**
 * Stand-in for the consent SDK's configured look of the banner (app.model.Customization): a plain
 * holder of the colour strings (as configured, e.g. "#RRGGBB"), the text size and the corner radius
 * that the dialog host builds the banner theme from.
 */
package app.model;

public final class Customization {

    /** Four shades of the banner's main colour, darkest first. */
    public static final class ShadedColor {
        public final String a;
        public final String b;
        public final String c;
        public final String d;

        public ShadedColor(String a, String b, String c, String d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }

    /** The colours of the service toggles. */
    public static final class ToggleStyle {
        public final String inactiveTrack;
        public final String activeTrack;
        public final String inactiveThumb;
        public final String activeThumb;
        public final String disabledInactiveThumb;
        public final String disabledActiveThumb;

        public ToggleStyle(String inactiveTrack, String activeTrack, String inactiveThumb,
                           String activeThumb, String disabledInactiveThumb, String disabledActiveThumb) {
            this.inactiveTrack = inactiveTrack;
            this.activeTrack = activeTrack;
            this.inactiveThumb = inactiveThumb;
            this.activeThumb = activeThumb;
            this.disabledInactiveThumb = disabledInactiveThumb;
            this.disabledActiveThumb = disabledActiveThumb;
        }
    }

    /** The configured colours. */
    public static final class Color {
        public final ShadedColor shadedColor;
        /** Opacity of the overlay behind the banner, 0 to 1. */
        public final double opacity;
        public final String secondLayerBackgroundColor;
        public final String layerBackgroundColor;
        public final String secondLayerDescriptionFontColor;
        public final String secondLayerFontColor;
        public final String headingFontColor;
        public final String linkFontColor;
        public final ToggleStyle toggleStyle;
        public final String acceptButtonColor;
        public final String denyButtonColor;
        public final String saveButtonColor;
        public final String iconColor;
        public final String primaryButtonFontColor;

        public Color(ShadedColor shadedColor, double opacity, String secondLayerBackgroundColor,
                     String layerBackgroundColor, String secondLayerDescriptionFontColor,
                     String secondLayerFontColor, String headingFontColor, String linkFontColor,
                     ToggleStyle toggleStyle, String acceptButtonColor, String denyButtonColor,
                     String saveButtonColor, String iconColor, String primaryButtonFontColor) {
            this.shadedColor = shadedColor;
            this.opacity = opacity;
            this.secondLayerBackgroundColor = secondLayerBackgroundColor;
            this.layerBackgroundColor = layerBackgroundColor;
            this.secondLayerDescriptionFontColor = secondLayerDescriptionFontColor;
            this.secondLayerFontColor = secondLayerFontColor;
            this.headingFontColor = headingFontColor;
            this.linkFontColor = linkFontColor;
            this.toggleStyle = toggleStyle;
            this.acceptButtonColor = acceptButtonColor;
            this.denyButtonColor = denyButtonColor;
            this.saveButtonColor = saveButtonColor;
            this.iconColor = iconColor;
            this.primaryButtonFontColor = primaryButtonFontColor;
        }
    }

    /** The configured font. */
    public static final class Font {
        /** Body text size in sp. */
        public final int textSize;

        public Font(int textSize) {
            this.textSize = textSize;
        }
    }

    public final Color color;
    public final Font font;
    /** Corner radius of the banner in dp. */
    public final int cornerRadius;

    public Customization(Color color, Font font, int cornerRadius) {
        this.color = color;
        this.font = font;
        this.cornerRadius = cornerRadius;
    }
}
