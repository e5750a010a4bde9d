package it.ixnenex.tdownloader.archive;

import java.io.File;

import app.billing.ActionDispatcher;
import app.download4.DownloadFileWorker;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

/**
 * Receives the outcome of saving a finished cloud download into the archive and reports it to the
 * cloud folder presenter of task on the main thread.
 */
public final class ArchiveFileSaveCallback implements DownloadFileWorker.DownloadCallback {
    public final TaskUpdateListener task;

    public ArchiveFileSaveCallback(TaskUpdateListener task) {
        this.task = task;
    }

    /**
     * ActionDispatcher.run clears the presenter's loading flag and passes the file and its MIME type
     * to the view.
     */
    @Override
    public final void onFileReady(File file, String mimeType) {
        Completable.fromAction(new ActionDispatcher(this, file, mimeType, 0))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * The loading flag is cleared before the view check, so it resets even when no view is
     * attached.
     */
    @Override
    public final void onFileFailed() {
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                ArchiveCloudFolderPresenter presenter = task.presenter;
                presenter.loadingDetails = false;
                if (presenter.getView() != null) {
                    presenter.getView().hideProgress();
                    presenter.getView().onDownloadError();
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }
}
