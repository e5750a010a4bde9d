/*
 * Upload-task storage built on ResolvedTaskFactory. Each operation casts the TransferTask to
 * UploadTask and wraps a runnable or TaskLoader in lazy Rx sources, so storage work happens only
 * on subscribe.
 */
package app.download4;

import android.content.Context;

import app.download.UploadTask;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.transfermanager.TransferTask;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

import sessions.ResolvedTaskFactory;

public final class TransferTaskStore extends ResolvedTaskFactory {
    public final Object lock = new Object();
    public final Context context;

    public TransferTaskStore(TDownloadedApplication application) {
        this.context = application;
    }


    @Override
    public Completable addTask(TransferTask task) {
        // The cast runs when addTask is called, so a non-UploadTask throws ClassCastException
        // before any Completable is returned.
        UploadTask downloaderItem = (UploadTask) task;
        return Completable.fromRunnable(new CreateTaskRunnable(this, downloaderItem));
    }

    @Override
    public Single<List<UploadTask>> getTasks() {
        // Mode 0 selects the upload-task loading path of TaskLoader.
        TaskLoader taskLoader = new TaskLoader(this, 0);
        return Single.fromCallable(taskLoader);
    }

    @Override
    public Completable removeTask(TransferTask task) {
        UploadTask downloaderItem = (UploadTask) task;
        // Removal is done by TaskDispatchRunnable mode 0.
        TaskDispatchRunnable runnable = new TaskDispatchRunnable(this, downloaderItem,
                0);
        return Completable.fromRunnable(runnable);
    }

    @Override
    public Completable updateTask(TransferTask task) {
        UploadTask downloaderItem = (UploadTask) task;
        // Updates go through StorageTaskRunnable mode 0.
        return Completable.fromRunnable(new StorageTaskRunnable(this, downloaderItem, 0));
    }

 
}
