/**
 * Stand-in for com.smaato.sdk.core.log.DiLogLayer (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.log;

public class DiLogLayer {

    public static <T> T getLoggerFrom(Object a0) {
        return null;
    }
}
