package it.ixnenex.tdownloader.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Image button whose colour filter follows a ColorStateList, re-picked whenever the drawable
 * state changes (pressed, disabled, ...).
 */
public class TintedImageButton extends AppCompatImageButton {

    private ColorStateList tint;

    public TintedImageButton(Context context) {
        super(context);
    }

    public TintedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the list so later state changes re-apply it; null removes the filter.
     */
    public void setTint(ColorStateList tint) {
        this.tint = tint;
        updateTintColor();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.tint != null && this.tint.isStateful()) {
            updateTintColor();
        }
    }

    private void updateTintColor() {
        if (this.tint == null) {
            clearColorFilter();
            return;
        }
        // States that the list does not match fall back to its default colour.
        setColorFilter(this.tint.getColorForState(getDrawableState(), this.tint.getDefaultColor()));
    }
}
