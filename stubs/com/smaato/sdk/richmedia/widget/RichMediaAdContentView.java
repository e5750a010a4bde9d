/**
 * Stand-in for com.smaato.sdk.richmedia.widget.RichMediaAdContentView (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.widget;

public class RichMediaAdContentView extends android.widget.FrameLayout {

    public RichMediaAdContentView(android.content.Context context) {
        super(context);
    }

    public static <T> T a(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }

    public static <T> T b(Object a0, Object a1, Object a2) {
        return null;
    }

    public static <T> T c(Object a0, Object a1) {
        return null;
    }

    public static <T> T d(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }

    public static <T> T g(Object a0, Object a1) {
        return null;
    }

    public static <T> T i(Object a0, Object a1, Object a2) {
        return null;
    }

    public static class Callback {
    }
}
