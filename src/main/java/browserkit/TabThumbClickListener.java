package browserkit;

import android.view.View;

import app.browser.WebTab;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.TabRecycler;
import recycler.RecyclerItemTouchListener;

/**
 * Switches to the tab whose thumbnail was tapped in the tab switcher, then closes the drawer after
 * the short animation time through the controller's tab handler.
 */
public final class TabThumbClickListener implements RecyclerItemTouchListener.OnItemClickListener {

    public final BrowserViewController controller;

    public TabThumbClickListener(BrowserViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(View view, int position) {
        BrowserViewController controller = this.controller;
        if (controller.tabManager == null || position < 0 || position >= controller.tabRecyclers.size()) {
            return;
        }
        TabRecycler recycler = controller.tabRecyclers.get(position);
        WebTab tab = recycler.getTab();
        if (tab != null) {
            // switchToTab tells the controller which tab is now current.
            controller.tabManager.switchToTab(tab, true, null);
        }
        controller.tabHandler.removeMessages(0);
        controller.tabHandler.sendEmptyMessageDelayed(0, (long) view.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }
}
