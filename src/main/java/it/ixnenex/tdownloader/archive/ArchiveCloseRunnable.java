/*
 * Clears the presenter's loadingDetails flag once the details load completes; the flag is reset
 * even when no view is attached.
 */
package it.ixnenex.tdownloader.archive;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.functions.Action;

public final class ArchiveCloseRunnable implements Action {
    public final TaskUpdateListener task;

    public ArchiveCloseRunnable(final TaskUpdateListener task) {
        this.task = task;
    }

    @Override
    public final void run() throws Exception {
        final TaskUpdateListener listener = this.task;
        final ArchiveCloudFolderPresenter folderPresenter = listener.presenter;
        folderPresenter.loadingDetails = false;
        // Only an attached view is touched: its dialogs are dismissed first, then it is told the
        // details are loaded.
        if (folderPresenter.getView() != null) {
            final MvpBasePresenter presenter = listener.presenter;
            ((ArchiveCloudFolderView)presenter.getView()).dismissDialogs();
            ((ArchiveCloudFolderView)presenter.getView()).onDetailsLoaded();
        }
    }
}
