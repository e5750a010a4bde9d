/**
 * Stand-in for com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.widget.element;

public class VastElementPresenterImpl {

    public static <T> T a(Object a0, Object a1, Object a2) {
        return null;
    }

    public static <T> T b(Object a0, Object a1) {
        return null;
    }

    public static void c(Object a0) {
    }

    public <T> T onError(Object a0) {
        return null;
    }
}
