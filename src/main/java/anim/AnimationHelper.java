package anim;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/**
 * Builds the view animations used to slide floating menus in and out.
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    /**
     * A translation measured in multiples of the view's own size, for example a toY of 1 moves the
     * view down by its height. The view keeps the end position when the animation is over.
     */
    public static Animation createTranslateAnimation(float fromX, float toX, float fromY, float toY, Interpolator interpolator, int duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setInterpolator(interpolator);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }
}
