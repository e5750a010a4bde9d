/*
 * On click, hands the controller's selected folder data to its target controller. It then pops the
 * current controller from the parent router, so the selection screen closes after reporting.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

public final class ArchiveSelectLocalDoneClickListener implements View.OnClickListener {
    public final ArchiveSelectLocalSingleFolderViewController controller;

    public ArchiveSelectLocalDoneClickListener(ArchiveSelectLocalSingleFolderViewController archiveSelectLocalSingleFolderViewController) {
        this.controller = archiveSelectLocalSingleFolderViewController;
    }

    @Override
    public final void onClick(View view) {
        ArchiveSelectLocalSingleFolderViewController archiveSelectLocalSingleFolderViewController = this.controller;
        // The cast throws ClassCastException if the target does not implement
        // ArchiveFolderSelectionTarget.
        if (archiveSelectLocalSingleFolderViewController.getTargetController() != null) {
            ((ArchiveFolderSelectionTarget) archiveSelectLocalSingleFolderViewController.getTargetController()).onArchiveFolderSelected(archiveSelectLocalSingleFolderViewController.rootPath, archiveSelectLocalSingleFolderViewController.action, archiveSelectLocalSingleFolderViewController.rootFolder, archiveSelectLocalSingleFolderViewController.sortKey);
        }
        // The report happens before the pop, while this controller is still on the router's stack.
        if (archiveSelectLocalSingleFolderViewController.getParentController().getRouter() != null) {
            archiveSelectLocalSingleFolderViewController.getParentController().getRouter().popCurrentController();
        }
    }
}
