/*
 * Keeps the cloud folder's advanced search panel in step with its search menu item. The
 * controller's isFirstLoad flag is false while the search is expanded and true otherwise, so each
 * handler acts once per transition.
 */
package it.ixnenex.tdownloader.archive;

import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuItemCompat;

public final class ArchiveCloudSearchExpandListener implements MenuItemCompat.OnActionExpandListener {
    public final ArchiveCloudFolderViewController controller;

    public ArchiveCloudSearchExpandListener(ArchiveCloudFolderViewController c) {
        this.controller = c;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Expanding only clears the flag and shows the panel when it exists; it does not load
        // anything.
        if(this.controller.isFirstLoad) {
            controller.isFirstLoad = false;
        }
        if (this.controller.llAdvancedSearch != null)
            this.controller.llAdvancedSearch.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing hides any progress indicator, reloads the current folder through the
        // presenter and then restores the normal view, but only if a search was open.
        if(!this.controller.isFirstLoad) {
            this.controller.isFirstLoad = true;
            if (ArchiveCloudFolderViewController.getProgressFromController(this.controller) != null) ArchiveCloudFolderViewController.getProgressFromController(this.controller).setVisibility(View.GONE);
            ((ArchiveCloudFolderPresenter) this.controller.presenter).loadFolder(this.controller.folderPath,null, false);
            this.controller.collapseSearch();
        }
        return true;
    }
}
