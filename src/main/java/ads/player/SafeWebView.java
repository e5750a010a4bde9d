/*
 * WebView whose setOverScrollMode catches any exception from the platform call and logs it through
 * the SDK at level 2 with its stack trace.
 */
package ads.player;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import ads.core.AdSdk;

public class SafeWebView extends WebView {

    public static final int API;

    static {
        API = 0;
    }

    public SafeWebView(Context context) {
        super(context);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            String message = e.getMessage();
            // An exception with a null message is dropped without a log, and in both cases the
            // call returns normally.
            if (message != null) {
                e.printStackTrace();
                AdSdk.getInstance().log(2, "WebView Error: " + Log.getStackTraceString(e), "SafeWebView");
            }
        }
    }
}
