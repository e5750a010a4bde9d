/**
 * Stand-in for com.ironsource.sdk.utils.Logger (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.ironsource.sdk.utils;

public class Logger {

    public static void i(String tag, String message) {
    }
}
