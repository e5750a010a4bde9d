package app.ui3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.afollestad.materialdialogs.GravityEnum;

public final class ThemeAttributes {
    /**
     * @return ColorStateList from the attribute specified by the attr resource id or {@code fallback}
     * if the attr id does not exist as a ColorStateList attr or ColorInt attr.
     */
    public static ColorStateList resolveAttrColorStateList(Context context, @AttrRes int attr, ColorStateList fallback) {
        // Recycled in finally, so every return path releases the array.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            //  Check if attribute is type integer or reference to integer.
            TypedValue value = a.peekValue(0);
            if (value == null) {
                return fallback;
            }
            int type = value.type;
            // Plain color ints become a two-state list dimmed when disabled; other types, such as
            // a color-state-list resource, pass through as is.
            if (type < TYPE_FIRST_COLOR_INT || type > TYPE_LAST_COLOR_INT) {
                //  getColorStateList will resolve references for a ColorStateList but not for a simple color
                ColorStateList stateList = a.getColorStateList(0);
                return stateList != null ? stateList : fallback;
            }
            return createDisabledColorStateList(value.data, context);
        } finally {
            a.recycle();
        }
    }

    /**
     * @return a disabled color state list when the color resource is a plain color,
     * otherwise the ColorStateList of the resource.
     */
    public static ColorStateList resolveColorStateList(@ColorRes int colorRes, Context context) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so a reference to a plain color resolves to its color type and is
        // dimmed like one.
        context.getResources().getValue(colorRes, value, true);
        int type = value.type;
        if (type >= TYPE_FIRST_COLOR_INT && type <= TYPE_LAST_COLOR_INT) {
            return createDisabledColorStateList(value.data, context);
        }
        return context.getColorStateList(colorRes);
    }

    @ColorInt
    public static int resolveAttrColor(Context context, @AttrRes int attr, int fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // Returns fallback when the theme does not define the attribute.
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static Drawable resolveAttrDrawable(@AttrRes int attrDrawable, Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attrDrawable});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    @ColorInt
    public static int withAlpha(float alpha, @ColorInt int color) {
        // Scales the color's existing alpha and keeps RGB, e.g. alpha 255 times 0.4 rounds to 102.
        return Color.argb(
                Math.round(Color.alpha(color) * alpha),
                Color.red(color),
                Color.green(color),
                Color.blue(color));
    }

    /**
     * Returns a disabled color state list from a single color.
     */
    public static ColorStateList createDisabledColorStateList(int color, Context context) {
        int defaultTextColor = resolveAttrColor(context, android.R.attr.textColorPrimary, 0);
        // Color 0 stands for unset and takes textColorPrimary, which is itself 0 if the theme
        // lacks it.
        if (color == 0) {
            //  Use default text color primary
            color = defaultTextColor;
        }
        // Order matters: the first matching state wins, so the disabled entry must come before the
        // empty catch-all.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{},
        };
        int[] colors = new int[]{
                withAlpha(0.4f, color),
                color,
        };
        return new ColorStateList(states, colors);
    }

    /**
     * @return true if the {@code color} is "dark", i.e. one minus its weighted luminance
     * is at least the threshold, or false if the color is "light".
     */
    public static boolean isDarkColor(@ColorInt int color) {
        int blue = Color.blue(color);
        int green = Color.green(color);
        int red = Color.red(color);

        int maxValue = 255;
        // The weights sum to 1.0, so y lies in 0..1 and alpha is ignored. Pure red gives y 0.299
        // and 1 - 0.299 = 0.701, so it counts as dark; white gives 0, light.
        double y =
                (blue * BLUE_MULTIPLIER
                        + (green * GREEN_MULTIPLIER
                        + red * RED_MULTIPLIER)) / maxValue;
        return 1.0 - y >= LIGHTNESS_THRESHOLD;
    }

    /**
     * @return boolean from the attribute specified by the attr resource id or the fallback value if
     * the attribute value is not accessible.
     */
    public static boolean resolveAttrBoolean(Context context, @AttrRes int attr, boolean defaultValue) {
        TypedArray a =
                context.getTheme()
                        .obtainStyledAttributes(new int[]{ attr });
        try {
            return a.getBoolean(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    /**
     * @param dialogAlignment MaterialDialog alignment to use as the fallback
     *
     * @return the alignment from resolved attribute, {@code dialogAlignment} if the attribute
     * is not accessible or invalid.
     */
    public static GravityEnum resolveAttrAlignment(Context context, @AttrRes int attr, GravityEnum dialogAlignment) {
        TypedArray a =
                context.getTheme()
                        .obtainStyledAttributes(new int[]{ attr });
        try {
            int ordinalDefault;
            // The fallback is turned into the stored ordinal, so an absent attribute returns the
            // given alignment.
            switch (dialogAlignment) {
                case CENTER:
                    ordinalDefault = 1;
                    break;
                case END:
                    ordinalDefault = 2;
                    break;
                case START:
                default:
                    ordinalDefault = 0;
                    break;
            }
            // Any value other than 1 or 2 maps to START.
            switch (a.getInt(0, ordinalDefault)) {
                case 2:
                    return GravityEnum.END;
                case 1:
                    return GravityEnum.CENTER;
                default:
                    return GravityEnum.START;
            }
        } finally {
            a.recycle();
        }
    }

    // TypedValue types that hold a plain color int
    private static final int TYPE_FIRST_COLOR_INT = 0x1c;

    /**
     * Inclusive at both ends.
     */
    private static final int TYPE_LAST_COLOR_INT = 0x1f;

    private static final double RED_MULTIPLIER = 0.299;

    private static final double GREEN_MULTIPLIER = 0.587;

    private static final double BLUE_MULTIPLIER = 0.114;

    /**
     * A color exactly at the threshold counts as dark.
     */
    private static final double LIGHTNESS_THRESHOLD = 0.5;
}
