package app.imageloading;

/**
 * Builds the transition for a loaded resource from where the resource came from.
 */
public interface TransitionBuilder<R> {
    Transition2<R> build(boolean isFirstResource, boolean isFromMemoryCache);
}
