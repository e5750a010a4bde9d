/*
 * Deferred UI step whose action and target type depend on kind. Kind 0 creates an account on an
 * ArchiveCloudAccountsInfoViewController, labelled by its first account label id. Kind 1 asks a
 * GridLayoutManager to lay out again. Any other value reloads a gallery controller's images.
 */
package it.ixnenex.tdownloader.archive;

import androidx.recyclerview.widget.GridLayoutManager;

public final class ArchiveTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ArchiveTaskRunnable(Object controller, int kind) {
        this.kind = kind;
        this.target = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ArchiveCloudAccountsInfoViewController c = (ArchiveCloudAccountsInfoViewController) target;
                String label = c.getApplicationContext()
                        .getString(c.accountLabelIds[0]);
                c.createAccount(label);
                break;
            case 1:
                ((GridLayoutManager) target).requestLayout();
                break;
            default:
                GalleryImagesViewController controller = (GalleryImagesViewController) target;
                // Local sources reload through the presenter with the controller's mode, folder
                // path and owner id; cloud sources go through loadCloudImages.
                if (!controller.cloudSource) {
                    ((ArchiveFilesPresenter) controller.presenter).loadFiles(controller.sourceMode, controller.folderPath, controller.ownerId);
                } else {
                    controller.loadCloudImages();
                }
                break;
        }
    }
}
