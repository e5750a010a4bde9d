package webauth;

import android.content.Context;
import android.webkit.WebView;

import callbacks.OAuthCallback;

/**
 * WebView that shows an OAuth authorization page. AuthWebViewClient watches its navigation and
 * reports to the callback: the page loading, the page shown, the redirect to redirectUri (the
 * authorization answer) and errors.
 */
public class AuthWebView extends WebView {
    public OAuthCallback callback;
    public String redirectUri;

    public AuthWebView(Context context) {
        super(context);
    }

    public void setCallBackAuthToken(OAuthCallback callback) {
        this.callback = callback;
    }
}
