/*
 * Takes a folder name from a string callback and hands it to the controller's childTarget, which
 * creates the folder.
 */
package it.ixnenex.tdownloader.archive;

import app.ads4.StringCallback;

public final class ArchiveFolderSelectForwarder implements StringCallback {
    public final ArchiveSelectFolderCloudForActionViewController controller;
    public ArchiveFolderSelectForwarder(final ArchiveSelectFolderCloudForActionViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(final String folderName) {
        final ArchiveSelectFolderCloudForActionViewController selectController = this.controller;
        // childTarget is read when the callback fires, not when this forwarder is built; if it is
        // null then, the name is dropped and no folder is created.
        final ArchiveSelectFolderCloudForActionViewController.FolderTarget target = selectController.childTarget;
        if (target != null) {
            target.createFolder(folderName);
        }
    }
}
