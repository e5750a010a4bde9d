package webauth;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows the authorization pages in an AuthWebView. A navigation to the view's redirectUri is
 * not loaded: it is the authorization answer and goes to the callback as OnAuthTokenAcquired.
 * Page starts and ends drive OnStartPromptOauth2Form and OnShowPromptOauth2Form, and a failed
 * main-frame load reports OnAuthTokenError.
 */
public class AuthWebViewClient extends WebViewClient {
    public final AuthWebView authWebView;

    public AuthWebViewClient(AuthWebView authWebView) {
        this.authWebView = authWebView;
    }

    /** True when url starts with the redirect URI, so it carries the authorization answer. */
    public final boolean isRedirect(String url) {
        String redirectUri = this.authWebView.redirectUri;
        return url != null && redirectUri != null && !redirectUri.isEmpty() && url.startsWith(redirectUri);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url);
    }

    public final boolean handleUrl(String url) {
        if (isRedirect(url)) {
            if (this.authWebView.callback != null) {
                this.authWebView.callback.OnAuthTokenAcquired(Uri.parse(url));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (!isRedirect(url) && this.authWebView.callback != null) {
            this.authWebView.callback.OnStartPromptOauth2Form();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!isRedirect(url) && this.authWebView.callback != null) {
            this.authWebView.callback.OnShowPromptOauth2Form();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame() && !isRedirect(request.getUrl().toString())
                && this.authWebView.callback != null) {
            this.authWebView.callback.OnAuthTokenError();
        }
    }
}
