/**
 * Stand-in for com.smaato.sdk.interstitial.view.InterstitialAdActivity (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.interstitial.view;

public class InterstitialAdActivity extends android.app.Activity {

    public void onCloseClicked() {
    }


    public static <T> T b(Object a0, Object a1) {
        return null;
    }

    public static class b {
        /** The enclosing activity. */
        public InterstitialAdActivity this$0;
    }
}
