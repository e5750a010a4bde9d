package it.ixnenex.tdownloader.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;

/**
 * Slides controllers horizontally like Conductor's HorizontalChangeHandler, but eases the motion
 * out so the incoming view slows down as it settles. A push enters from the right, a pop from the
 * left.
 */
public class HorizontalEasingChangeHandler extends AnimatorChangeHandler {

    /**
     * Duration used when none is given, in milliseconds.
     */
    public static final long EASING_DURATION = 300L;

    public HorizontalEasingChangeHandler() {
        this(EASING_DURATION, true);
    }

    public HorizontalEasingChangeHandler(boolean removesFromViewOnPush) {
        this(EASING_DURATION, removesFromViewOnPush);
    }

    public HorizontalEasingChangeHandler(long duration) {
        this(duration, true);
    }

    public HorizontalEasingChangeHandler(long duration, boolean removesFromViewOnPush) {
        super(duration, removesFromViewOnPush);
    }

    @NonNull
    @Override
    protected Animator getAnimator(@NonNull ViewGroup container, @Nullable View from, @Nullable View to, boolean isPush, boolean toAddedToContainer) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (isPush) {
            if (from != null) {
                animatorSet.play(ObjectAnimator.ofFloat(from, View.TRANSLATION_X, -from.getWidth()));
            }
            if (to != null) {
                animatorSet.play(ObjectAnimator.ofFloat(to, View.TRANSLATION_X, to.getWidth(), 0.0F));
            }
        } else {
            if (from != null) {
                animatorSet.play(ObjectAnimator.ofFloat(from, View.TRANSLATION_X, from.getWidth()));
            }
            if (to != null) {
                // A pop that interrupts a push starts from where the outgoing view is now.
                float fromLeft = from != null ? from.getTranslationX() : 0.0F;
                animatorSet.play(ObjectAnimator.ofFloat(to, View.TRANSLATION_X, fromLeft - to.getWidth(), 0.0F));
            }
        }
        animatorSet.setInterpolator(new DecelerateInterpolator(1.5F));
        return animatorSet;
    }

    @Override
    protected void resetFromView(@NonNull View from) {
        from.setTranslationX(0.0F);
    }

    @NonNull
    @Override
    public ControllerChangeHandler copy() {
        return new HorizontalEasingChangeHandler(getAnimationDuration(), removesFromViewOnPush());
    }
}
