/*
 * Builds a custom Toast from an inflated layout with a tinted nine-patch background, an optional
 * icon and coloured condensed text. makeToast fills in a fixed icon, white text on red and a short
 * duration, then delegates to makeCustomToast. The Toast is returned without being shown, so
 * callers must call show on it.
 */
package ui.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import it.appideas.totaldownloader.R;

@SuppressLint("InflateParams")
public final class ToastHelper {
    /**
     * Parsed once, when the class loads, into packed ARGB ints.
     */
    @ColorInt public static final int COLOR_WHITE = Color.parseColor("#FFFFFF");
    @ColorInt public static final int COLOR_RED = Color.parseColor("#D50000");

    // The remaining palette colours are parsed but never stored.
    static {
        Color.parseColor("#3F51B5");
        Color.parseColor("#388E3C");
        Color.parseColor("#FFA900");
    }

    @CheckResult
    public static Toast makeToast(@NonNull Context context,
                                  @NonNull String message) {
        // getDrawable throws Resources.NotFoundException if the id does not resolve, instead of
        // returning null.
        return makeCustomToast(context, message, context.getDrawable(2131231234), COLOR_WHITE, COLOR_RED, Toast.LENGTH_SHORT, true);
    }

    @CheckResult
    public static Toast makeCustomToast(@NonNull Context context,
                                        @NonNull String message,
                                        Drawable img,
                                        @ColorInt int textColor,
                                        @ColorInt int background,
                                        int duration,
                                        boolean withIcon) {
        Toast toast = new Toast(context);
        View v = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);
        ImageView toast_icon = (ImageView) v.findViewById(R.id.toast_icon);
        TextView toast_text = (TextView) v.findViewById(R.id.toast_text);
        // The cast throws ClassCastException if this resource is not a nine-patch.
        NinePatchDrawable drawable = (NinePatchDrawable) context.getDrawable(2131231858);
        // SRC_IN keeps the shape's alpha and replaces its colour, so the bubble takes the
        // background colour.
        drawable.setColorFilter(new PorterDuffColorFilter(background, PorterDuff.Mode.SRC_IN));
        v.setBackground(drawable);

        if (withIcon) {
            // The check runs before any text is set, so a bad call fails without returning a
            // half-built toast.
            if (img == null) {
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
            toast_icon.setBackground(img);
        } else {
            // GONE also frees the space the icon would take, unlike INVISIBLE.
            toast_icon.setVisibility(View.GONE);
        }
        toast_text.setTextColor(textColor);
        toast_text.setText(message);
        toast_text.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

        toast.setView(v);
        toast.setDuration(duration);
        return toast;
    }
}
