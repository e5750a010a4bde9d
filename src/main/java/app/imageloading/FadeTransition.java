/*
 * Fades a target view in from transparent to opaque with an alpha animation and always returns
 * false. The options must be DrawableTransitionFactory.DefaultFadeOptions, or the cast fails.
 */
package app.imageloading;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.bumptech.glide.request.target.ViewTarget;

public final class FadeTransition<R> implements Transition2<R> {
    public final FadeOptions options;

    public FadeTransition(FadeOptions options) {
        this.options = options;
    }

    @Override
    public final boolean transition(R result, Transition2.TransitionTarget target) {
        // The target must be a ViewTarget. A null view does nothing.
        View view = ((ViewTarget) target).getView();
        if (view != null) {
            // Clears any running animation so an earlier fade does not conflict with this one.
            view.clearAnimation();

            // Any other FadeOptions implementation throws ClassCastException here.
            DrawableTransitionFactory.DefaultFadeOptions options = (DrawableTransitionFactory.DefaultFadeOptions) this.options;

            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(options.duration);

            view.startAnimation(animation);
        }

        return false;
    }

    /**
     * Has no methods; the duration is read from the concrete DefaultFadeOptions.
     */
    public interface FadeOptions {
    }
}
