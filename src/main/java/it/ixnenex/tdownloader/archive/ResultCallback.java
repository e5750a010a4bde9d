/*
 * Reports the end of a cloud folder operation to the presenter's view. run clears pendingNavigate
 * and closes dialogs, while accept shows an error or success message depending on whether an error
 * arrived.
 */
package it.ixnenex.tdownloader.archive;

import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;

public final class ResultCallback implements BiConsumer<Boolean, Throwable>, Action {

    public final ArchiveCloudFolderPresenter p;

    public ResultCallback(ArchiveCloudFolderPresenter presenter) {
        p = presenter;
    }

    @Override
    public void run() {
        p.pendingNavigate = false;
        if(p.getView() != null) p.getView().cancelAllDialogs();
    }


    @Override
    public void accept(Boolean newStatus, Throwable error) {
        // Nothing is shown when no view is attached.
        if(p.getView() != null) {
            if(error != null)
                ((ArchiveCloudFolderView) p.getView()).showErrorMessage();
            else
                ((ArchiveCloudFolderView) p.getView()).showSuccessMessage();
        }
    }

}
