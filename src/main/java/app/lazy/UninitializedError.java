/*
 * Error type carrying only a message, which is passed straight to Error.
 */
package app.lazy;

public final class UninitializedError extends Error {

    public UninitializedError(String message) {
        super(message);
    }
}
