/**
 * Stand-in for com.smaato.sdk.richmedia.widget.ResizeManager (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.widget;

public class ResizeManager {

    /** The resized ad view; the stand-in never makes one. */
    public ResizedView d;
    public Object e;

    public static class Listener {
        /** Told the ad was resized, with its close button; does nothing here. */
        public void onResized(android.view.View closeButton) {
        }
    }

    /** The view a resize puts the ad in. */
    public static class ResizedView {
        /** The view's close button; none here. */
        public android.view.View getCloseButton() {
            return null;
        }
    }
}
