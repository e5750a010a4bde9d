/*
 * Shows the browser's overflow menu, anchored to the toolbar's menu button, when the button is
 * clicked. Nothing happens while tabs are restoring, when there is no menu holder or toolbar, or
 * when the menu is already showing. The options Menu and the AppMenu that displays it are built on
 * the first click and kept in the MenuHolder for reuse. Every click refreshes the items from the
 * current tab before showing. Window bounds, rotation and display size are measured anew for each
 * show, and the auto scroller's state is reset.
 */
package it.ixnenex.tdownloader.browser;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import app.search.BrowserMenuState;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.view.widget.AppMenu;
import it.ixnenex.tdownloader.view.widget.Toolbar;
import app.ads4.AutoScroller;
import app.ads4.MenuHolder;
import app.browser.WebTab;

public final class OverflowMenuClickListener implements View.OnClickListener {

    public final BrowserViewController controller;

    public OverflowMenuClickListener(BrowserViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        BrowserViewController controller = this.controller;
        // Clicks during tab restoration are ignored entirely, and no menu is built.
        if (!controller.tabManager.restoring) {
            MenuHolder menuHolder = controller.browserMenu;
            if (menuHolder != null) {
                Toolbar toolbar = controller.mToolbar;
                if (toolbar != null) {
                    ImageButton menuButton = toolbar.getMenuButton();
                    AppMenu appMenu = menuHolder.appMenu;
                    if (appMenu == null || !appMenu.isShowing()) {
                        // The themed context is rebuilt on each click and used for the popup
                        // inflation, for the theme attributes and for showing the menu.
                        Context context = new ContextThemeWrapper(menuHolder.activity, R.style.OverflowMenuThemeLight);
                        if (menuHolder.optionsMenu == null) {
                            // The PopupMenu only serves to inflate the menu resource into a Menu.
                            // The popup is not shown here, and only its Menu is kept in the
                            // holder.
                            PopupMenu popupMenu = new PopupMenu(context, menuButton);
                            popupMenu.inflate(menuHolder.menuResId);
                            menuHolder.optionsMenu = popupMenu.getMenu();
                        }

                        // The holder's consent listener slot must hold a BrowserMenuState, or this
                        // cast throws.
                        BrowserMenuState menuState = (BrowserMenuState) menuHolder.consentListener;
                        Menu menu = menuHolder.optionsMenu;
                        menuState.menu = menu;
                        menuState.starItem = menu.findItem(R.id.reload_menu_id);
                        menu.setGroupVisible(R.id.PAGE_MENU, true);
                        WebTab tab = menuState.bookmarkChecker.currentTab;
                        if (tab != null) {
                            MenuItem forwardItem = menu.findItem(R.id.forward_menu_id);
                            boolean canGoForward;
                            // Forward is enabled only when the tab has a WebView that can go
                            // forward. The same test sets the icon alpha to 255, fully opaque, or
                            // to 100, dimmed.
                            if (tab.webView != null && tab.webView.canGoForward()) {
                                canGoForward = true;
                            } else {
                                canGoForward = false;
                            }

                            forwardItem.setEnabled(canGoForward);
                            int forwardAlpha;
                            if (tab.webView != null && tab.webView.canGoForward()) {
                                forwardAlpha = 255;
                            } else {
                                forwardAlpha = 100;
                            }

                            menu.findItem(R.id.forward_menu_id).getIcon().setAlpha(forwardAlpha);
                            menuState.setLoading(tab.loading);
                            menu.findItem(R.id.request_desktop_site_id).setChecked(tab.desktopMode);
                        } else {
                            menu.findItem(R.id.forward_menu_id).setEnabled(false);
                            menu.findItem(R.id.forward_menu_id).getIcon().setAlpha(100);
                            menuState.setLoading(false);
                            menu.findItem(R.id.request_desktop_site_id).setChecked(false);
                        }

                        menuState.updateBookmarkIcon();
                        if (menuHolder.appMenu == null) {
                            // Index 0 is the small list item height and index 1 the list divider,
                            // both read from the themed context. The array must be recycled once
                            // the values are read.
                            TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listPreferredItemHeightSmall, android.R.attr.listDivider});
                            int itemHeight = attributes.getDimensionPixelSize(0, 0);
                            Drawable divider = attributes.getDrawable(1);
                            int dividerHeight = 0;
                            // A theme with no divider gives a divider height of 0.
                            if (divider != null) {
                                dividerHeight = divider.getIntrinsicHeight();
                            }

                            attributes.recycle();
                            menuHolder.appMenu = new AppMenu(menuHolder.optionsMenu, itemHeight, dividerHeight, menuHolder, menuHolder.activity.getResources());
                            menuHolder.autoScroller = new AutoScroller(menuHolder.activity, menuHolder.appMenu);
                        }

                        Rect visibleFrame = new Rect();
                        menuHolder.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                        // When both left and top come back negative, the frame is replaced by the
                        // decor view's own size. For a 1080 by 2220 decor view that gives 0,0 to
                        // 1080,2220.
                        if (visibleFrame.left < 0 && visibleFrame.top < 0) {
                            visibleFrame.left = 0;
                            visibleFrame.top = 0;
                            visibleFrame.right = menuHolder.activity.getWindow().getDecorView().getWidth();
                            visibleFrame.bottom = menuHolder.activity.getWindow().getDecorView().getHeight();
                        }

                        int rotation = menuHolder.activity.getWindowManager().getDefaultDisplay().getRotation();
                        Point displaySize = new Point();
                        menuHolder.activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
                        // The last argument is the height of the default display's size in pixels,
                        // taken from displaySize.y.
                        menuHolder.appMenu.show(context, menuButton, false, rotation, visibleFrame, displaySize.y);
                        AutoScroller autoScroller = menuHolder.autoScroller;
                        // NaN targets and a zero position and distance put the scroller back in
                        // its starting state for the newly shown menu.
                        autoScroller.targetX = Float.NaN;
                        autoScroller.targetY = Float.NaN;
                        autoScroller.scrollPosition = 0.0F;
                        autoScroller.scrolledDistance = 0;
                    }
                }
            }
        }
    }
}
