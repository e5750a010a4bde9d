/**
 * Stand-in for com.criteo.publisher.n_2 (the Criteo SDK's MRAID banner controller, minified): only the
 * members the app names. Nothing is ever shown, so the fields stay null.
 */
package com.criteo.publisher;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.criteo.publisher.logging.LogMessage;

public class n_2 {

    /** MRAID view states, in this order. */
    public enum State {
        LOADING, DEFAULT, EXPANDED, HIDDEN
    }

    /** Holds the placeholder view left in place while the banner is expanded. */
    public static class Placeholder {
        public Object value;
    }

    /** The banner view that holds the ad web view. */
    public static class BannerContainer extends FrameLayout {
        public BannerContainer(Context context) {
            super(context);
        }

        public Object getBannerAdUnit() {
            return null;
        }
    }

    /** The ad web view. */
    public static class AdWebView extends WebView {
        public AdWebView(Context context) {
            super(context);
        }

        public BannerContainer getParentContainer() {
            return null;
        }
    }

    /** Logger; logs nothing. */
    public static class Logger {
        public void c(LogMessage message) {
        }
    }

    public State f;
    public Logger h;
    public AdWebView i;
    public Dialog l;
    public Placeholder m;
}
