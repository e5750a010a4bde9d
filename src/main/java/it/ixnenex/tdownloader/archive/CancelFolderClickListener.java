package it.ixnenex.tdownloader.archive;

import android.view.View;

public final class CancelFolderClickListener implements View.OnClickListener {
    public final ArchiveSelectLocalSingleFolderViewController controller;
    public CancelFolderClickListener(ArchiveSelectLocalSingleFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // Same steps as the other folder buttons: reports the current selection to the target,
        // which must implement ArchiveFolderSelectionTarget, then pops the controller if routed.
        ArchiveSelectLocalSingleFolderViewController c = controller;
        if (c.getTargetController() != null) {
            ((ArchiveFolderSelectionTarget) c.getTargetController()).onArchiveFolderSelected(c.rootPath, c.action, c.rootFolder, c.sortKey);
        }
        if (c.getParentController().getRouter() != null) {
            c.getParentController().getRouter().popCurrentController();
        }
    }
}
