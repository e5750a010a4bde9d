package com.usercentrics.sdk.errors;

/**
 * Stand-in for the Usercentrics SDK UsercentricsException (not served on Maven Central): the
 * exception the consent code raises and wraps when a settings, language or TCF fetch fails.
 * Callers read the message through the field {@code a}.
 */
public class UsercentricsException extends RuntimeException {

    /** The message, as given to the constructor. */
    public final String a;

    public UsercentricsException(String message, Throwable cause) {
        super(message, cause);
        this.a = message;
    }

    public UsercentricsException(String message) {
        this(message, null);
    }
}
