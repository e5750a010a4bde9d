package com.usercentrics.sdk.errors;

/**
 * Stand-in for the Usercentrics SDK InvalidIdException (not served on Maven Central): reported
 * when the options carry neither a settings id nor a rule set id.
 */
public class InvalidIdException extends UsercentricsException {

    public InvalidIdException() {
        super("Invalid settings id or rule set id: at least one of them must not be blank.", null);
    }
}
