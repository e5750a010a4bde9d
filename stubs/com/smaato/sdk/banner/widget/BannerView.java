/**
 * Stand-in for com.smaato.sdk.banner.widget.BannerView (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.banner.widget;

public class BannerView {

    public <T> T addView(Object a0) {
        return null;
    }

    public <T> T removeAllViews() {
        return null;
    }

    public static class EventListener {
    }
}
