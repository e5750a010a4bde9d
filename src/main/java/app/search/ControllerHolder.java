/*
 * Holds the browser controller as a tab-row adapter callback, and defines no methods of its own.
 */
package app.search;

import app.browser.tabs.TabRowAdapter;

import it.ixnenex.tdownloader.browser.BrowserViewController;

public final class ControllerHolder implements TabRowAdapter.Callback {

   public final BrowserViewController controller;

   public ControllerHolder(BrowserViewController controller) {
      this.controller = controller;
   }
}
