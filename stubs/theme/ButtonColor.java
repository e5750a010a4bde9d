/**
 * Stand-in for the consent SDK's colour of one banner button (package theme): the configured colour
 * string parsed to an ARGB int, or null when it is absent or no colour.
 */
package theme;

import android.graphics.Color;

public final class ButtonColor {
    public final Integer color;

    public ButtonColor(Integer color) {
        this.color = color;
    }

    public static ButtonColor from(String value) {
        Integer color = null;
        if (value != null && !value.trim().isEmpty()) {
            try {
                color = Color.parseColor(value.charAt(0) == '#' ? value : "#" + value);
            } catch (IllegalArgumentException e) {
                color = null;
            }
        }
        return new ButtonColor(color);
    }
}
