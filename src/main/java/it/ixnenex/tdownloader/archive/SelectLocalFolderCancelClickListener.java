/*
 * Cancel handler for the single-folder picker. It passes the same four picker values to the target
 * controller as the apply and done handlers do, then pops the picker through the parent's router.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

public final class SelectLocalFolderCancelClickListener implements View.OnClickListener {
    public final ArchiveSelectLocalSingleFolderViewController controller;

    public SelectLocalFolderCancelClickListener(final ArchiveSelectLocalSingleFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {
        // The cast requires the target to implement ArchiveFolderSelectionTarget; when no target
        // is set, the report is skipped.
        if (controller.getTargetController() != null) {
            ((ArchiveFolderSelectionTarget) controller.getTargetController()).onArchiveFolderSelected(controller.rootPath, controller.action, controller.rootFolder, controller.sortKey);
        }
        // The parent controller is dereferenced unchecked, so a picker without a parent throws
        // NullPointerException here.
        if (controller.getParentController().getRouter() != null) {
            controller.getParentController().getRouter().popCurrentController();
        }
    }
}
