/**
 * Stand-in for com.smaato.sdk.core.lifecycle.ActivityLifecycle (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.lifecycle;

public class ActivityLifecycle {

    public static <T> T a(Object a0, Object a1) {
        return null;
    }
}
