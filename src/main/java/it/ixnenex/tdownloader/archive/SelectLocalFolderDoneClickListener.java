/*
 * Done handler for the single-folder picker. It reports rootPath, action, rootFolder and sortKey
 * to the target controller when there is one, then pops the picker from the parent controller's
 * router if that router exists.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

public final class SelectLocalFolderDoneClickListener implements View.OnClickListener {
    public final ArchiveSelectLocalSingleFolderViewController controller;

    public SelectLocalFolderDoneClickListener(final ArchiveSelectLocalSingleFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {
        // A target that does not implement ArchiveFolderSelectionTarget causes a
        // ClassCastException; a missing target only skips the report.
        if (controller.getTargetController() != null) {
            ((ArchiveFolderSelectionTarget) controller.getTargetController()).onArchiveFolderSelected(controller.rootPath, controller.action, controller.rootFolder, controller.sortKey);
        }
        // Popping needs a parent controller, because getParentController() is called without a
        // null check.
        if (controller.getParentController().getRouter() != null) {
            controller.getParentController().getRouter().popCurrentController();
        }
    }
}
