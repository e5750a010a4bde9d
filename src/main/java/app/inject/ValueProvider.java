package app.inject;

/**
 * Supplies a value on request. DeferredProvider holds one of these once its value has been
 * provided.
 */
public interface ValueProvider {
    Object get();
}
