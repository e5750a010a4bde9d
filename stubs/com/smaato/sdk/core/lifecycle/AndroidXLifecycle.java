/**
 * Stand-in for com.smaato.sdk.core.lifecycle.AndroidXLifecycle (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.lifecycle;

public class AndroidXLifecycle {

    public static <T> T d(Object a0, Object a1) {
        return null;
    }

    public static <T> T f(Object a0, Object a1) {
        return null;
    }
}
