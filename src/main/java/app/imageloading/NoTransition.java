/*
 * No-op transition that returns false without touching the target. It is shared through a single
 * instance and a factory that always returns that instance.
 */
package app.imageloading;

public final class NoTransition<R> implements Transition2<R> {
    /**
     * Wildcard-typed singleton that callers cast to their result type, which works because
     * transition never uses its arguments.
     */
    public static final NoTransition<?> NO_TRANSITION = new NoTransition<>();

    public static final NoTransitionFactory NO_TRANSITION_FACTORY = new NoTransitionFactory<>();

    @Override
    public final boolean transition(R result, Transition2.TransitionTarget target) {
        return false;
    }

    public static final class NoTransitionFactory<R> implements TransitionBuilder<R> {
        @Override
        public final Transition2<R> build(boolean isFirstResource, boolean isFromMemoryCache) {
            return (Transition2<R>) NO_TRANSITION;
        }
    }
}
