/**
 * Stand-in for the consent SDK's theme colours (package theme): a plain holder of the colours the
 * banner is drawn with, as parsed ARGB ints; a colour that was not set is null.
 */
package theme;

public final class Colors {
    public final Integer shadedA;
    public final Integer shadedB;
    public final Integer shadedC;
    public final Integer shadedD;
    public final Integer layerBackgroundColor;
    public final Integer descriptionFontColor;
    public final Integer fontColor;
    public final Integer headingFontColor;
    /** The overlay colour behind the banner, alpha included. */
    public final Integer background;
    public final int linkFontColor;

    public Colors(Integer shadedA, Integer shadedB, Integer shadedC, Integer shadedD,
                  Integer layerBackgroundColor, Integer descriptionFontColor, Integer fontColor,
                  Integer headingFontColor, Integer background, int linkFontColor) {
        this.shadedA = shadedA;
        this.shadedB = shadedB;
        this.shadedC = shadedC;
        this.shadedD = shadedD;
        this.layerBackgroundColor = layerBackgroundColor;
        this.descriptionFontColor = descriptionFontColor;
        this.fontColor = fontColor;
        this.headingFontColor = headingFontColor;
        this.background = background;
        this.linkFontColor = linkFontColor;
    }
}
