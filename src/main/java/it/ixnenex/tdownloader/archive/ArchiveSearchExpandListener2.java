package it.ixnenex.tdownloader.archive;

import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuItemCompat;

/**
 * Search item listener of an inner archive folder. Expanding shows the advanced-search panel;
 * collapsing hides it and lists the folder again, so the search results are replaced by its
 * contents (as the cloud folder's listener does).
 */
public final class ArchiveSearchExpandListener2 implements MenuItemCompat.OnActionExpandListener {
    public final ArchiveInnerFolderViewController controller;

    public ArchiveSearchExpandListener2(ArchiveInnerFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        if (controller.llAdvancedSearch != null) {
            controller.llAdvancedSearch.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (controller.llAdvancedSearch != null) {
            controller.llAdvancedSearch.setVisibility(View.GONE);
        }
        ((ArchiveFolderPresenter) controller.presenter).startSearch(controller.rootPath, controller.sortKey);
        return true;
    }
}
