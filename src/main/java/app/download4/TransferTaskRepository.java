/*
 * Stores DownloadTask records for the transfer manager through the shared RealmHelper. Each
 * operation returns a lazy Completable or Single: add, get and update hand off to
 * StorageTaskRunnable mode 1, TaskLoader mode 4 and TaskDispatchRunnable mode 1, while removal is
 * built inline. Nothing touches storage until a subscriber runs it.
 */
package app.download4;

import android.content.Context;

import app.billing.TaskLoader;

import app.download.BaseTransferTask;

import app.media2.Dispatcher2;

import app.transfers.RealmHelper;
import app.transfers.TransferByUuidSingle;

import it.ixnenex.transfermanager.TransferManager;
import it.ixnenex.transfermanager.TransferTask;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class TransferTaskRepository implements TransferManager.StorageTransferTasksData {
    public static TransferTaskRepository instance;
    public final Object lock = new Object();
    public final RealmHelper dao;
    public final Context context;
    public HttpTransferManager transferManager;

    public TransferTaskRepository(Context context) {
        this.context = context;
        // Creates the shared RealmHelper on first use, so every repository uses the same helper.
        if (RealmHelper.instance == null) {
            RealmHelper.instance = new RealmHelper();
        }
        this.dao = RealmHelper.instance;
    }

    @Override
    public Completable addTask(TransferTask task) {
        return Completable.fromRunnable(new StorageTaskRunnable(this, task, 1));
    }

    @Override
    public Single<List<DownloadTask>> getTasks() {
        return Single.fromCallable(new TaskLoader(this, 4));
    }

    @Override
    public Completable removeTask(final TransferTask downloaderItem) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Removals are serialized on this repository's lock.
                synchronized (TransferTaskRepository.this.lock) {
                    // The cast sits outside the try, so a task that is not a DownloadTask makes
                    // the Completable fail rather than being printed.
                    BaseTransferTask task = (DownloadTask) downloaderItem;
                    try {
                        final RealmHelper repository = TransferTaskRepository.this.dao;
                        String uuid = task.uuid;
                        // Looks up the row by uuid in mode 0 and subscribes at once; errors from
                        // that Single go to Dispatcher2(19), and exceptions thrown while building
                        // it are printed.
                        TransferByUuidSingle dlASQLTaskByUuid = new TransferByUuidSingle(repository, uuid, 0);
                        Single fromSingle = Single.create(dlASQLTaskByUuid);
                        Dispatcher2 dispatcher2 = new Dispatcher2(19);
                        Single taskDbObservers = fromSingle.doOnError(dispatcher2);
                        taskDbObservers.subscribe();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        return Completable.fromRunnable(runnable);
    }

    @Override
    public Completable updateTask(TransferTask downloaderItem) {
        return Completable.fromRunnable(new TaskDispatchRunnable(this, downloaderItem,
                1));
    }
}
