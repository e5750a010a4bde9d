package it.ixnenex.tdownloader.archive;

import android.view.View;

import com.bluelinelabs.conductor.Controller;

/**
 * The action button of the cloud folder picker: hands the folder shown (null at the root), the
 * action code and the picked item (null when several were picked) to the screen that opened the
 * picker. That screen is either the upload list (ArchiveItemSelectionCallback) or a cloud folder
 * screen (UploadSelectionListener, which also gets the account); it closes the picker itself.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ArchiveSelectCloudSingleFolderViewController controller;

    public ActionClickListener(ArchiveSelectCloudSingleFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        ArchiveSelectCloudSingleFolderViewController c = controller;
        Controller target = c.getTargetController();
        if (target instanceof ArchiveItemSelectionCallback) {
            ((ArchiveItemSelectionCallback) target).onItemSelected(c.folder, c.action, c.parentFolder);
        } else if (target instanceof ArchiveCloudAccountsUploadFilesInfoViewController.UploadSelectionListener) {
            ((ArchiveCloudAccountsUploadFilesInfoViewController.UploadSelectionListener) target).onUploadRequested(c.folder, c.action, c.parentFolder, c.account);
        }
    }
}
