/*
 * Picks the transition for a drawable result. The first resource gets the shared no-op. Other
 * loads get a CrossFadeTransition that wraps TransitionFactory's output, created lazily and then
 * reused. Memory-cache loads and other loads each keep their own cached instance.
 */
package app.imageloading;

import android.graphics.drawable.Drawable;

public final class DrawableTransitionFactory<T extends Drawable> implements TransitionBuilder<T> {
    /**
     * Built with a 300 ms DefaultFadeOptions; its result becomes the fallback inside each
     * CrossFadeTransition.
     */
    public final TransitionFactory<T> transitionFactory = new TransitionFactory<>(new DefaultFadeOptions());
    public CrossFadeTransition<T> crossFadeTransition;
    public CrossFadeTransition<T> defaultTransition;

    @Override
    public final Transition2<T> build(boolean isFirstResource, boolean isFromMemoryCache) {
        if (isFirstResource) {
            // NoTransition ignores its arguments, so the one instance serves any resource type.
            return (Transition2<T>) NoTransition.NO_TRANSITION;
        }

        TransitionFactory<T> transitionFactory = this.transitionFactory;

        Transition2<T> transition;
        if (isFromMemoryCache) {
            transition = crossFadeTransition;
            if (transition == null) {
                // These arguments make the factory return a FadeTransition, so an empty ImageView
                // still fades in.
                transition = transitionFactory.build(false, true);

                transition = crossFadeTransition = new CrossFadeTransition<>(transition);
            }
        } else {
            transition = defaultTransition;
            if (transition == null) {
                // These arguments make the factory return the no-op, so only a view that already
                // shows a drawable gets an effect.
                transition = transitionFactory.build(false, false);

                transition = defaultTransition = new CrossFadeTransition<>(transition);
            }
        }

        return transition;
    }

    public static final class DefaultFadeOptions implements FadeTransition.FadeOptions {
        /**
         * Read by FadeTransition as the alpha animation length in milliseconds.
         */
        public final int duration = 300;
    }
}
