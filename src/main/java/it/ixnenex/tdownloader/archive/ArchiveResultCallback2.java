/*
 * RxJava BiConsumer that takes the (value, error) pair of a finished request and reports it to an
 * ArchiveCloudFolderPresenter's view. The constructor picks the mode: the one-argument constructor
 * sets mode 0, which treats the value as a CloudServiceObject to display, and the two-argument one
 * sets mode 1, which treats it as a CloudArchiveItem action result. Both paths clear
 * loadingDetails and cancel dialogs before they look at the error, and every view call is skipped
 * when no view is attached.
 */
package it.ixnenex.tdownloader.archive;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import io.reactivex.functions.BiConsumer;

public final class ArchiveResultCallback2 implements BiConsumer {
    public final ArchiveCloudFolderPresenter presenter;
    public final int mode;

    public ArchiveResultCallback2(final ArchiveCloudFolderPresenter presenter) {
        this.mode = 0;
        this.presenter = presenter;
    }

    public ArchiveResultCallback2(final ArchiveCloudFolderPresenter presenter, CloudArchiveItem item) {
        this.mode = 1;
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object o, final Object o2) {
        // Mode 1 has no case label of its own, so it is handled by default.
        switch (mode) {
            default: {
                final CloudArchiveItem archiveItemBase = (CloudArchiveItem) o;
                final Throwable error = (Throwable) o2;
                final ArchiveCloudFolderPresenter folderPresenter = presenter;
                folderPresenter.loadingDetails = false;
                if (folderPresenter.getView() != null) {
                    folderPresenter.getView().cancelAllDialogs();
                }
                // A non-null error takes precedence and the view gets the throwable itself; with
                // no error, only completion is signalled.
                if (error != null) {
                    if (folderPresenter.getView() != null) {
                        folderPresenter.getView().showError(error);
                    }
                } else {
                    if (folderPresenter.getView() != null) {
                        folderPresenter.getView().onItemActionCompleted();
                    }
                }
            }
            break;
            case 0: {
                final CloudServiceObject cloudServiceObject = (CloudServiceObject) o;
                final Throwable error = (Throwable) o2;
                final ArchiveCloudFolderPresenter folderPresenter = presenter;
                folderPresenter.loadingDetails = false;
                if (folderPresenter.getView() != null) {
                    folderPresenter.getView().cancelAllDialogs();
                }
                // In mode 0 a failure shows a generic load-data error, without the throwable.
                if (error != null) {
                    if (folderPresenter.getView() != null) {
                        folderPresenter.getView().showLoadDataError();
                    }
                } else {
                    if (folderPresenter.getView() != null) {
                        folderPresenter.getView().showCloudObject(cloudServiceObject);
                    }
                }
            }
        }
    }
}
