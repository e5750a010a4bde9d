/*
 * Reacts to the browser's tab drawer events. After the drawer closes following the opening of an
 * empty tab, the URL bar gets focus. On every drawer state change, the current tab's thumbnail is
 * redrawn. Opening and sliding events are ignored.
 */
package it.ixnenex.tdownloader.browser;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import it.ixnenex.tdownloader.model.TabRecycler;

public final class DrawerStateListener implements DrawerLayout.DrawerListener {

    public final BrowserViewController controller;

    public DrawerStateListener(BrowserViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDrawerClosed(View view) {
        // The flag is cleared before focusing, so focus is requested once per empty tab and not on
        // later closes.
        if (this.controller.emptyTabOpened) {
            this.controller.emptyTabOpened = false;
            this.controller.mToolbar.getLocationBar().getUrlBar().requestFocus();
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
    }

    @Override
    public final void onDrawerSlide(View view, float slideOffset) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        // This is null when the current tab has no recycler entry, and then no thumbnail is
        // touched.
        TabRecycler recycler = this.controller.findTabRecycler(this.controller.tabManager.currentTab);
        if (recycler != null) {
            try {
                BitmapDrawable thumbDrawable = recycler.getThumbDrawable(this.controller.activity, this.controller.thumbWidth, this.controller.thumbHeight);
                if (thumbDrawable != null) {
                    // redraw the current tab into its thumbnail bitmap
                    Canvas canvas = new Canvas(thumbDrawable.getBitmap());
                    // Draws the tab scaled to thumbWidth by thumbHeight into the drawable's
                    // existing bitmap rather than a new one. invalidateSelf then makes views that
                    // show the drawable redraw it.
                    this.controller.tabManager.currentTab.drawScaled(canvas, this.controller.thumbWidth, this.controller.thumbHeight);
                    recycler.updateThumb(thumbDrawable);
                    thumbDrawable.invalidateSelf();
                }
            } catch (Exception e) {
                // A failure while drawing the thumbnail is only printed, so drawer state handling
                // carries on.
                e.printStackTrace();
            }
        }
    }
}
