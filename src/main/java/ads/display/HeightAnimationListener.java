/*
 * Turns each frame of an integer ValueAnimator into a view height: the animated value is written
 * into the layout params and a layout pass is requested, because changing the params alone does
 * not remeasure the view. VideoAdView uses it to collapse its view to zero.
 */
package ads.display;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup.LayoutParams layoutParams;
    public final View view;

    public HeightAnimationListener(ViewGroup.LayoutParams layoutParams, RelativeLayout view) {
        this.layoutParams = layoutParams;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        this.layoutParams.height = value;
        this.view.requestLayout();
    }

}
