/*
 * An image view that tints its image with a colour state list, re-applying the colour for the
 * current drawable state as a colour filter each time that state changes. The list comes from
 * layout attributes or from setColorFilter. The one-argument constructor reads no attributes, so
 * the tint stays unset until it is given in code.
 */
package it.ixnenex.tdownloader.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import it.appideas.totaldownloader.R;

public class TintableImageView extends AppCompatImageView {

    private ColorStateList tint;

    public TintableImageView(Context context) {
        super(context);
    }

    private void init(Context ctx, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyleAttr, 0);
        this.tint = ta.getColorStateList(0);
        ta.recycle();
    }

    private void updateTintColor() {
        // States the list does not cover give colour 0.
        super.setColorFilter(this.tint.getColorForState(getDrawableState(), 0));
    }

    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful list can change colour with the state, so other lists are skipped.
        if (this.tint != null && this.tint.isStateful()) {
            updateTintColor();
        }
    }

    public void setColorFilter(ColorStateList tint) {
        this.tint = tint;
        super.setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
}
