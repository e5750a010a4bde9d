/** Stand-in for net.pubnative.lite.sdk.mraid.MRAIDView (Verve HyBid SDK MRAID ad view; shows nothing, every call does nothing). */
package net.pubnative.lite.sdk.mraid;

public class MRAIDView {

    public void close() { }

    public void fireStateChangeEvent() { }

    public static void c(MRAIDView view) { }

    public static void d(String value) { }

    public static void e(MRAIDView view) { }

    public static void f(MRAIDView view) { }

    public static void g(MRAIDView view) { }

    public static void h(MRAIDView view) { }

    /** The view's web client. */
    public static class MRAIDWebViewClient {

        public static void a(MRAIDWebViewClient client) { }

        public static void b(MRAIDView view) { }

        public static void c(MRAIDWebViewClient client) { }
    }
}
