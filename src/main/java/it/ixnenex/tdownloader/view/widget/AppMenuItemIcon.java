package it.ixnenex.tdownloader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that can show a checked state through its drawable state, and that never shows a
 * pressed state.
 */
public class AppMenuItemIcon extends ImageView {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    /**
     * Used to store the checked state of the button.
     */
    private boolean mCheckedState;


    public AppMenuItemIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ********************************************************************************************
     * DRAWING
     * *********************************************************************************************
     */

    /**
     * Update the list of drawable states to get our checkable state
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Ask for one spare slot so the checked state can be merged into the returned array
        // without overflowing it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mCheckedState) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * ********************************************************************************************
     * BEHAVIOR
     * *********************************************************************************************
     */

    /**
     * We override this just to prevent this view being pressable
     */
    @Override
    public void setPressed(boolean pressed) {
    }

    /**
     * Setter for the checked state
     *
     * @param checked true to check the button
     */
    public void setChecked(boolean checked) {
        // An unchanged value returns early, so no drawable-state refresh happens.
        if (checked == mCheckedState) return;

        mCheckedState = checked;
        // Makes onCreateDrawableState run again, so the drawable picks up the new checked flag.
        refreshDrawableState();
    }

}
