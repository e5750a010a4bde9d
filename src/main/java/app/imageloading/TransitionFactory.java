package app.imageloading;

/**
 * Returns a fade transition when {@code isFromMemoryCache} is set and {@code isFirstResource} is not,
 * otherwise no transition.
 *
 * @param <R> The type of resource that will be animated.
 */
public final class TransitionFactory<R> implements TransitionBuilder<R> {
    public final FadeTransition.FadeOptions options;

    public FadeTransition fadeTransition;

    /**
     * Takes DefaultFadeOptions, matching the cast in FadeTransition.
     */
    public TransitionFactory(DrawableTransitionFactory.DefaultFadeOptions options) {
        this.options = options;
    }

    @Override
    public final Transition2<R> build(boolean isFirstResource, boolean isFromMemoryCache) {
        Transition2<R> transition;
        if (isFirstResource || !isFromMemoryCache) {
            transition = (Transition2<R>) NoTransition.NO_TRANSITION;
        } else {
            // The fade is built on the first memory-cache request and reused afterwards.
            transition = fadeTransition;

            if (transition == null) {
                transition = new FadeTransition(options);

                transition = fadeTransition = (FadeTransition)transition;
            }
        }

        return transition;
    }
}
