/**
 * Stand-in for com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.mvvm.view;

public class ViewVisibilityObserver {

    public static <T> T a(Object a0, Object a1) {
        return null;
    }

    public static void b(Object a0) {
    }

    public static <T> T c(Object a0, Object a1) {
        return null;
    }

    public <T> T finishObserving() {
        return null;
    }
}
