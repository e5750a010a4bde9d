/*
 * Button handler that passes the picker's root path, action, root folder and sort key to the
 * target controller, when one is set, and then pops the picker from its parent's router.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

public final class SelectFolderClickListener implements View.OnClickListener {
    public final ArchiveSelectLocalSingleFolderViewController controller;
    public SelectFolderClickListener(ArchiveSelectLocalSingleFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        ArchiveSelectLocalSingleFolderViewController c = controller;
        // A target that is set must implement ArchiveFolderSelectionTarget.
        if (c.getTargetController() != null) {
            ((ArchiveFolderSelectionTarget) c.getTargetController()).onArchiveFolderSelected(c.rootPath, c.action, c.rootFolder, c.sortKey);
        }
        if (c.getParentController().getRouter() != null) {
            c.getParentController().getRouter().popCurrentController();
        }
    }
}
