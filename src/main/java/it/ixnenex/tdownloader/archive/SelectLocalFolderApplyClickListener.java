/*
 * Apply handler for the single-folder picker. It reports the picker's rootPath, action, rootFolder
 * and sortKey to the target controller, if one is set, and then pops the picker from the parent
 * controller's router.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

public final class SelectLocalFolderApplyClickListener implements View.OnClickListener {
    public final ArchiveSelectLocalSingleFolderViewController controller;

    public SelectLocalFolderApplyClickListener(final ArchiveSelectLocalSingleFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {

        // The target must implement ArchiveFolderSelectionTarget or the cast throws; with no
        // target the picker still closes.
        if (controller.getTargetController() != null) {
            ((ArchiveFolderSelectionTarget) controller.getTargetController()).onArchiveFolderSelected(controller.rootPath, controller.action, controller.rootFolder, controller.sortKey);
        }
        // getParentController() is used without a null check, so the picker must be hosted inside
        // a parent controller.
        if (controller.getParentController().getRouter() != null) {
            controller.getParentController().getRouter().popCurrentController();
        }
    }
}
