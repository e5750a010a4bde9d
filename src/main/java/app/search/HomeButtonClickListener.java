/*
 * Opens a tab with no URL when the home button is clicked, then schedules message 0 on the
 * controller's tab handler after the platform's short animation time.
 */
package app.search;

import android.view.View;

import it.ixnenex.tdownloader.browser.BrowserViewController;

public final class HomeButtonClickListener implements View.OnClickListener {

   public final BrowserViewController controller;

   public HomeButtonClickListener(BrowserViewController controller) {
      this.controller = controller;
   }

   @Override
   public void onClick(View v) {
      this.controller.tabManager.openTab(null, true, null);
      // Removing pending message 0 first leaves at most one scheduled message when the button is
      // clicked repeatedly.
      this.controller.tabHandler.removeMessages(0);
      this.controller.tabHandler.sendEmptyMessageDelayed(0, (long) this.controller.activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
   }
}
