/**
 * Stand-in for com.smaato.sdk.richmedia.widget.ClosableView (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.widget;

public class ClosableView {

    public static void a(Object a0, Object a1) {
    }

    public static class OnCloseClickListener {
    }
}
