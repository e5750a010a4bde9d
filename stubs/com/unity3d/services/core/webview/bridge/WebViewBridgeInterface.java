/** Stand-in for com.unity3d.services.core.webview.bridge.WebViewBridgeInterface (Unity Ads web bridge); handles nothing. */
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;

public class WebViewBridgeInterface {
    /** Handles a callback message from the ad web view; this stand-in ignores it. */
    public void onHandleCallback(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) { }

    /** Handles an invocation message from the ad web view; this stand-in ignores it. */
    public void onHandleInvocation(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) { }
}
