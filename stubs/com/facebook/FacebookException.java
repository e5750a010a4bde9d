/**
 * Stand-in for com.facebook.FacebookException (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook;

public class FacebookException {

    public static int a = 0;
}
