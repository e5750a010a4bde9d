package app.browser;

import android.webkit.WebView;

import app.ui.views.RestrictedWebView;

/**
 * Task that hides the shadow view shown while a new tab slides in.
 */
public final class ShadowHideTask implements Runnable {
    public final ShadowAnimationListener owner;

    public ShadowHideTask(ShadowAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RestrictedWebView newWebView = owner.newWebView;
        newWebView.invalidationBlocked = false;
        newWebView.invalidate();

        TabManager manager = owner.tabManager;
        manager.container.removeView(manager.shadowView);
        if (owner.finished != null) {
            owner.finished.run();
        }
        manager.pendingRunnable = null;
        WebTab newTab = owner.newTab;
        WebView webView = newTab.webView;
        if (null != webView) {
            // WebView still exists, just resume it
            webView.onResume();
        } else {
            // WebView was destroyed, need to construct a new one
            newTab.createWebView();
        }
    }
}
