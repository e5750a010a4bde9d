/*
 * BiConsumer for one cloud item operation in ArchiveCloudFolderPresenter. It clears loadingDetails
 * and cancels the view's dialogs. It then shows the throwable, or tells the view that the item at
 * index changed.
 */
package it.ixnenex.tdownloader.archive;

import io.reactivex.functions.BiConsumer;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

public final class FolderLoadResultCallback implements BiConsumer {
    public final ArchiveCloudFolderPresenter presenter;
    /**
     * List position, handed back unchanged to onItemChanged.
     */
    public final int index;

    public FolderLoadResultCallback(ArchiveCloudFolderPresenter archiveCloudFolderPresenter, ArchiveEntry archiveItem, int index) {
        this.presenter = archiveCloudFolderPresenter;
        this.index = index;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws Exception {
        CloudServiceObject cloudServiceObject = (CloudServiceObject) obj;
        Throwable th = (Throwable) obj2;
        ArchiveCloudFolderPresenter archiveCloudFolderPresenter = this.presenter;
        // Cleared even when no view is attached, so later detail loads are not blocked.
        archiveCloudFolderPresenter.loadingDetails = false;
        if (archiveCloudFolderPresenter.getView() != null) {
            archiveCloudFolderPresenter.getView().cancelAllDialogs();
        }
        // RxJava passes a non-null throwable only on failure, and the value is then null.
        if (th != null) {
            if (archiveCloudFolderPresenter.getView() != null) {
                archiveCloudFolderPresenter.getView().showError(th);
            }
        } else if (archiveCloudFolderPresenter.getView() != null) {
            archiveCloudFolderPresenter.getView().onItemChanged(this.index);
        }
    }
}
