/*
 * When run, gives focus to the browser's URL bar, reaching the controller through the given menu
 * item listener. It needs the toolbar to be bound.
 */
package it.ixnenex.tdownloader.browser;

import app.search.BrowserMenuItemListener;

public final class UrlBarFocusRunnable implements Runnable {

    public final BrowserMenuItemListener menuItemListener;

    public UrlBarFocusRunnable(BrowserMenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public final void run() {
        this.menuItemListener.controller.mToolbar.getLocationBar().getUrlBar().requestFocus();
    }
}
