package com.usercentrics.sdk.ui.components;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Usercentrics SDK UCTextView (not served on Maven Central): the text view of
 * the consent banner. A plain TextView plus the static styling call the banner code uses.
 */
public class UCTextView extends TextView {

    /** Colour of normal text. */
    public static final int COLOR_TEXT = 0xFF303030;
    /** Colour of secondary text. */
    public static final int COLOR_SECONDARY = 0xFF595959;
    /** Colour of links. */
    public static final int COLOR_LINK = 0xFF0045A5;

    public UCTextView(Context context) {
        this(context, null);
    }

    public UCTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            setTextColor(COLOR_TEXT);
        }
    }

    /**
     * Applies the banner text style to view. The theme is accepted for the callers' sake; its
     * colours are not read (the default banner colours are used). A bit set in defaults (bit 1
     * for isBold, 2 for isSecondary, 3 for isLink, 4 for isCentered) means "use the default,
     * false", as in a Kotlin default-argument call.
     */
    public static void c(UCTextView view, Object theme, boolean isBold, boolean isSecondary, boolean isLink,
            boolean isCentered, int defaults) {
        if ((defaults & 2) != 0) isBold = false;
        if ((defaults & 4) != 0) isSecondary = false;
        if ((defaults & 8) != 0) isLink = false;
        if ((defaults & 16) != 0) isCentered = false;
        view.setTypeface(view.getTypeface(), isBold ? Typeface.BOLD : Typeface.NORMAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        int color = isLink ? COLOR_LINK : isSecondary ? COLOR_SECONDARY : COLOR_TEXT;
        view.setTextColor(color);
        view.setLinkTextColor(COLOR_LINK);
        if (isLink) {
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            view.setPaintFlags(view.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
        if (isCentered) {
            view.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }
}
