/**
 * Stand-in for com.facebook.FacebookException (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException() {
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }


    public static int a = 0;
}
