/*
 * Shifts the browser's control container while an action mode is active: by the toolbar's height
 * when the mode starts, and back to 0 when it ends.
 */
package it.ixnenex.tdownloader.browser;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.browser.tabs.ActionModeCallbackBase;

public final class ToolbarActionModeCallback extends ActionModeCallbackBase {

    public final BrowserViewController controller;

    public ToolbarActionModeCallback(BrowserViewController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Returning false leaves item clicks unhandled here.
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        View toolbar = this.controller.mToolbar;
        if (toolbar != null) {
            BrowserViewController.animateControlContainer(this.controller, toolbar.getHeight());
        }

        // Returns true even when the toolbar is unbound, so the action mode still starts, just
        // without the shift.
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        BrowserViewController.animateControlContainer(this.controller, 0);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }
}
