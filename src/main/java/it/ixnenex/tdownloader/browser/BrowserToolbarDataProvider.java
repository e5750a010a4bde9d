package it.ixnenex.tdownloader.browser;

import android.webkit.WebView;

import app.browser.TabManager;
import app.browser.WebTab;
import it.ixnenex.tdownloader.view.widget.ToolbarDataProvider;

/**
 * Connects the location bar to the browser's current tab. Without a tab manager or a current tab
 * the url is null and the requests do nothing.
 */
public final class BrowserToolbarDataProvider implements ToolbarDataProvider {
    public final BrowserViewController controller;

    public BrowserToolbarDataProvider(BrowserViewController controller) {
        this.controller = controller;
    }

    @Override
    public final String getCurrentTabUrl() {
        TabManager manager = controller.tabManager;
        WebTab tab = manager != null ? manager.currentTab : null;
        return tab != null ? tab.currentUrl : null;
    }

    @Override
    public final void onStartRequestLoadUrlOnCurrentTab(String url) {
        TabManager manager = controller.tabManager;
        if (manager != null) {
            manager.loadUrl(url);
        }
    }

    @Override
    public final void onRequestFocusOnCurrentTab() {
        TabManager manager = controller.tabManager;
        WebTab tab = manager != null ? manager.currentTab : null;
        WebView webView = tab != null ? tab.webView : null;
        // Focus goes back to the page so the url bar loses it and the keyboard can close.
        if (webView != null) {
            webView.requestFocus();
        }
    }
}
