/*
 * Toggles the drawer at gravity 8388611 in the controller's navigation layout, and does nothing
 * while that layout is not bound.
 */
package it.ixnenex.tdownloader.browser;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class NavigationDrawerStartToggleListener implements View.OnClickListener {

    public final BrowserViewController controller;

    public NavigationDrawerStartToggleListener(BrowserViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        DrawerLayout drawer = controller.rlNavigationDrawer;
        if (drawer != null) {
            // isDrawerOpen is true only when the drawer is fully open, so a partly open drawer
            // gets opened instead of closed.
            if (drawer.isDrawerOpen(8388611)) {
                controller.rlNavigationDrawer.closeDrawer(8388611);
            } else {
                // Called only on the opening path, never before closing.
                controller.bringDrawerToFront();
                controller.rlNavigationDrawer.openDrawer(8388611);
            }
        }
    }
}
