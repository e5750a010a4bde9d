/*
 * Toggles the controller's navigation drawer at gravity 8388613: closes it if any part of it is
 * visible, otherwise opens it.
 */
package it.ixnenex.tdownloader.browser;

import android.view.View;

public final class NavigationDrawerEndToggleListener implements View.OnClickListener {
    public final BrowserViewController controller;

    public NavigationDrawerEndToggleListener(BrowserViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // isDrawerVisible is already true while the drawer is partly slid in, so a click during
        // the slide closes it.
        if (controller.rlNavigationDrawer.isDrawerVisible(8388613)) {
            controller.rlNavigationDrawer.closeDrawer(8388613);
        } else {
            controller.rlNavigationDrawer.openDrawer(8388613);
        }
    }
}
