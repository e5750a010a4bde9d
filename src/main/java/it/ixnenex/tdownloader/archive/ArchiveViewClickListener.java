/*
 * Click handler for two controllers, chosen by mode. Mode 0 works on an
 * ArchiveCloudAccountsInfoViewController: it schedules an ArchiveTaskRunnable on the clicked view
 * and closes the add-cloud button. Any other mode works on an ArchiveViewController: it closes the
 * search UI and pushes an AdvancedSearchViewController. The controller passed in must match the
 * mode, or the cast throws.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.advancedsearch.AdvancedSearchViewController;

import app.callbacks.CallbackDispatcher;
import app.media2.Dispatcher2;

public final class ArchiveViewClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseController controller;

    public ArchiveViewClickListener(BaseController baseController, int mode) {
        this.mode = mode;
        this.controller = baseController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ArchiveCloudAccountsInfoViewController archiveCloudAccountsInfoViewController = (ArchiveCloudAccountsInfoViewController) this.controller;
                archiveCloudAccountsInfoViewController.getClass();
                // The task runs 350 ms later, while fabAddCloud.close(false) happens right away.
                view.postDelayed(new ArchiveTaskRunnable(archiveCloudAccountsInfoViewController, 0), 350L);
                archiveCloudAccountsInfoViewController.fabAddCloud.close(false);
                return;
            default:
                ArchiveViewController archiveViewController = (ArchiveViewController) this.controller;
                // The action view is collapsed before closeSearch runs, and both happen before
                // navigation.
                archiveViewController.searchMenuItem.collapseActionView();
                archiveViewController.closeSearch();
                Router router = archiveViewController.getRouter();
                // The transaction is wrapped with horizontal easing and pushed on this
                // controller's router under the tag "advanced-search".
                Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(new AdvancedSearchViewController(0))), "advanced-search", router);
                return;
        }
    }
}
