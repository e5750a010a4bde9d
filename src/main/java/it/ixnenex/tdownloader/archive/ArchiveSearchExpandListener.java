/*
 * Toggles the archive screen between browsing and search mode as its search menu item expands and
 * collapses. Expanding hides the tabs, locks paging and shows the advanced panel. Collapsing
 * closes the search and hides the panel.
 */
package it.ixnenex.tdownloader.archive;

import android.view.MenuItem;
import android.view.View;

public final class ArchiveSearchExpandListener implements MenuItem.OnActionExpandListener {

    public final ArchiveViewController c;

    public ArchiveSearchExpandListener(ArchiveViewController controller) {
        c = controller;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // backEnabled is true only outside search, so each transition runs once even if a callback
        // repeats.
        if(c.backEnabled) {
            c.backEnabled = false;
            c.tabLayout.setVisibility(View.GONE);
            c.viewPager.setPagingEnabled(false);
            c.llAdvancedSearch.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if(!c.backEnabled) {
            c.backEnabled = true;
            c.closeSearch();
            c.llAdvancedSearch.setVisibility(View.GONE);
        }
        return true;
    }
}
