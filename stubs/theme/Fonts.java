/**
 * Stand-in for the consent SDK's fonts of the banner (package theme): a plain holder.
 */
package theme;

import android.graphics.Typeface;

public final class Fonts {
    public final Typeface regular;
    public final Typeface bold;
    public final FontSizes sizes;

    public Fonts(Typeface regular, Typeface bold, FontSizes sizes) {
        this.regular = regular;
        this.bold = bold;
        this.sizes = sizes;
    }
}
