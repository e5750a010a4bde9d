package com.usercentrics.sdk.errors;

/**
 * Stand-in for the Usercentrics SDK UsercentricsError (not served on Maven Central): the error
 * handed to failure callbacks. It wraps a {@link UsercentricsException}, kept in the field
 * {@code a}, and is itself a throwable so it can be passed to Rx emitters.
 */
public class UsercentricsError extends RuntimeException {

    /** The wrapped exception. */
    public final UsercentricsException a;

    public UsercentricsError(UsercentricsException exception) {
        super(exception == null ? null : exception.a, exception);
        this.a = exception;
    }

    /** The wrapped exception's message. */
    public String getMessage() {
        return a == null ? null : a.a;
    }
}
