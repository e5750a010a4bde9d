/*
 * Consumes transfer-task updates on behalf of the cloud folder presenter, logging each status. At
 * status 1005 it builds a DownloadFileWorker from the task, the cloud object's name and MIME type
 * and the local file, then starts it with an ArchiveFileSaveCallback. At status 1006 it runs
 * ArchiveCloseRunnable on the main thread. Other statuses are only logged.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Context;
import android.util.Log;

import app.download4.DownloadFileWorker;
import app.download4.TransferIdRegistry;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.transfermanager.TransferTask;
import app.download.DownloadEnums;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.FileNameHelper;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;

public final class TaskUpdateListener implements Consumer {
    public final ArchiveCloudFolderPresenter presenter;

    public TaskUpdateListener(ArchiveCloudFolderPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        TransferTask task = (TransferTask) obj;
        Log.d("cloudpresenter", "task updates: " + task.info().getTransferStatus());
        if (task.getTransferTaskStatus() == 1005) {
            // Any task reporting 1005 here must be a cloud download (DownloadEnums: the cloud object
            // and the local file it was written to), otherwise this cast throws.
            DownloadEnums task1 = (DownloadEnums) task;
            // A name without an extension gets one appended from AppUtils.getFileExtension of the
            // name and MIME type, e.g. "clip" becomes "clip." followed by that result. A name that
            // already has an extension is kept unchanged.
            boolean hasExt = FileNameHelper.hasExtension(task1.serviceObject.getName());
            String actName = hasExt ? task1.serviceObject.getName() : task1.serviceObject.getName().concat(".").concat(AppUtils.getFileExtension(task1.serviceObject.getName(), task1.serviceObject.getMimeType()));
            String p_filePath = task1.localFile.getAbsolutePath();

            // The worker is given the full path of the local file and the directory that holds it.
            String dirpath = task1.localFile.getParentFile().getAbsolutePath();

            // The id registry is created from the application context the first time it is needed
            // and reused by every later worker.
            if (TransferIdRegistry.instance == null) {
                Context appContext = TDownloadedApplication.appContext;
                TransferIdRegistry.instance = new TransferIdRegistry(appContext);
            }
            final DownloadFileWorker worker = new DownloadFileWorker(task, p_filePath, dirpath, actName, actName, task1.serviceObject.getMimeType(), AppUtils.getFileExtension(task1.serviceObject.getName(), task1.serviceObject.getMimeType()), TransferIdRegistry.instance);

            ArchiveFileSaveCallback archiveFileSaveCallback = new ArchiveFileSaveCallback(this);
            // The callback is assigned before start(), so the worker already has it when it begins
            // running.
            worker.callback = archiveFileSaveCallback;

            worker.start();
        } else if (task.getTransferTaskStatus() == 1006) {
            // The Completable is subscribed on the main scheduler, so ArchiveCloseRunnable runs on
            // the main thread. The subscription is not stored anywhere.
            Completable.fromAction(new ArchiveCloseRunnable(this)).subscribeOn(AppExecutor.getInstance().getMainThreadScheduler())
                    .observeOn(AppExecutor.getInstance().getMainThreadScheduler())
                    .subscribe();
        }
    }
}
