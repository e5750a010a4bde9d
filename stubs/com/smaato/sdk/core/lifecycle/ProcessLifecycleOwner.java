/**
 * Stand-in for com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.lifecycle;

public class ProcessLifecycleOwner {

    public static <T> T a(Object a0, Object a1) {
        return null;
    }

    public static class Listener {

        public <T> T onFirstActivityStarted() {
            return null;
        }
    }
}
