/*
 * Passes a folder name from a string callback to the controller's currentFolderController to
 * create the folder.
 */
package it.ixnenex.tdownloader.archive;

import app.ads4.StringCallback;

public final class ArchiveFolderSelectListener implements StringCallback {
    public final ArchiveSelectFolderForActionViewController controller;

    public ArchiveFolderSelectListener(final ArchiveSelectFolderForActionViewController controller) {
        this.controller = controller;
    }

    @Override
	public final void onResult(final String folderName) {
        // currentFolderController is read when the callback fires, so it must be set by then.
        this.controller.currentFolderController.createFolder(folderName);
    }
}
