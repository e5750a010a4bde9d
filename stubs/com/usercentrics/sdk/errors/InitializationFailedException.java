package com.usercentrics.sdk.errors;

/**
 * Stand-in for the Usercentrics SDK InitializationFailedException (not served on Maven Central):
 * reported when neither the online nor the offline initialisation succeeded.
 */
public class InitializationFailedException extends UsercentricsException {

    public InitializationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
