/*
 * Adapter with two RxJava roles. As a Consumer, mode 0 delivers a loaded page to an
 * ArchiveCloudFolderPresenter's view, and any other mode reports an action error to an
 * ArchiveRootFilesView. As a Function it copies a renamed cloud object's name into a
 * CloudArchiveItem. The type of target must match the role in use.
 */
package it.ixnenex.tdownloader.archive;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

public final class ArchiveResultAdapter implements Consumer, Function {

    public final int mode;
    public final Object target;

    public ArchiveResultAdapter(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        switch (this.mode) {
            case 0:
                PageState pageState = (PageState) obj;
                ArchiveCloudFolderPresenter presenter = (ArchiveCloudFolderPresenter) this.target;
                // Loading is hidden before the page is shown, and the page is dropped when no view
                // is attached.
                if (presenter.getView() != null) {
                    ((ArchiveCloudFolderView) presenter.getView()).hideLoading();
                    ((ArchiveCloudFolderView) presenter.getView()).showPage(pageState);
                }
                return;
            default:
                Throwable th = (Throwable) obj;
                ((ArchiveRootFilesView) this.target).onActionError();
                return;
        }
    }

    @Override
    public Object apply(Object obj) throws Exception {
        CloudServiceObject cloudServiceObject = (CloudServiceObject) obj;
        CloudArchiveItem cloudArchiveItem = (CloudArchiveItem) this.target;
        ((CloudServiceObject) cloudArchiveItem.model).setName(cloudServiceObject.getName());
        // folderPath takes the bare name, so a rename to "Docs" sets folderPath to "Docs". The
        // same item is returned.
        cloudArchiveItem.folderPath = cloudServiceObject.getName();
        return cloudArchiveItem;
    }
}
