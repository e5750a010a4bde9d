package it.ixnenex.tdownloader.archive;

import app.ads4.ClickListener;
import io.reactivex.functions.Action;
import it.ixnenex.tdownloader.removeadv.RemoveAdvViewController;

/**
 * Two actions of the archive root screen. As a dialog action ("buy" on the premium-export
 * dialog) it opens the remove-ads screen in the archive's section host, as RootFilesCallback2
 * opens settings. As the Action of the 500 ms timer started on attach it loads the root listing,
 * as RootFilesCallback2.run does: the screen starts no other load of its list.
 */
public final class ArchiveRootActionCallback implements ClickListener, Action {
    public final ArchiveRootFilesViewController controller;

    public ArchiveRootActionCallback(ArchiveRootFilesViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick() {
        // Nothing happens when the controller has no parent.
        if (controller.getParentController() != null)
            ((ArchiveViewController) controller.getParentController()).showSection("remove_adv_tag", new RemoveAdvViewController());
    }

    @Override
    public void run() {
        ((ArchiveFolderPresenter) controller.presenter).startSearch(controller.rootPath, controller.sortKey);
    }
}
