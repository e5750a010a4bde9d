package app.download4;

import android.content.Context;

import app.download.UploadTask;

import completables.RunnableCompletable;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.transfermanager.TransferTask;

import java.util.List;

import reactive.BillingSource;
import reactive.Single;

import sessions.ResolvedTaskFactory;

import singles.CallableSingle;

/**
 * Task store for UploadTask items. Every operation is only wrapped here and runs when the returned
 * Completable or Single is subscribed.
 */
public final class TransferTaskStore extends ResolvedTaskFactory {
    public final Object lock = new Object();
    public final Context context;

    public TransferTaskStore(TDownloadedApplication application) {
        this.context = application;
    }


    @Override
    public BillingSource addTask(TransferTask task) {
        // The cast throws ClassCastException for any TransferTask that is not an UploadTask. The
        // same holds in removeTask and updateTask.
        UploadTask downloaderItem = (UploadTask) task;
        return new RunnableCompletable(new CreateTaskRunnable(this, downloaderItem));
    }

    @Override
    public Single<List<UploadTask>> getTasks() {
        TaskLoader taskLoader = new TaskLoader(this, 0);
        return new CallableSingle<>(taskLoader);
    }

    @Override
    public BillingSource removeTask(TransferTask task) {
        UploadTask downloaderItem = (UploadTask) task;
        TaskDispatchRunnable runnable = new TaskDispatchRunnable(this, downloaderItem,
                0);
        return new RunnableCompletable(runnable);
    }

    @Override
    public BillingSource updateTask(TransferTask task) {
        UploadTask downloaderItem = (UploadTask) task;
        return new RunnableCompletable(new StorageTaskRunnable(this, downloaderItem, 0));
    }

 
}
