/*
 * Saves and loads DownloadEnums transfer tasks for the transfer manager, and copies fields between
 * CloudServiceObject and its storage form. addTask, removeTask and updateTask cast their argument
 * to DownloadEnums, and each task operation wraps a worker object in a Completable or Single, so
 * no storage work runs until a caller subscribes. The lock and taskStore fields are shared with
 * those workers; SaveTaskRunnable holds lock while it writes through taskStore.
 */
package app.download4;

import android.annotation.SuppressLint;
import android.content.Context;

import app.download.DownloadEnums;
import app.transfers.RealmHelper;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.TDownloaderCloudServiceObjectStorage;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;
import it.ixnenex.transfermanager.TransferTask;
import io.reactivex.Completable;
import io.reactivex.Single;
import sessions.TransferTaskFactory;

import java.util.List;
import java.util.UUID;

public final class DownloadTransferManager extends TransferTaskFactory {
    /**
     * SaveTaskRunnable synchronizes on this monitor, so concurrent saves run one at a time.
     */
    public final Object lock = new Object();
    public final Context context;
    public final RealmHelper taskStore;

    public DownloadTransferManager(TDownloadedApplication context) {
        this.taskStore = RealmHelper.getInstance();
        this.context = context;
    }

    /**
     * A null input gives an empty CloudServiceObject rather than null.
     */
    public static CloudServiceObject toCloudServiceObject(TDownloaderCloudServiceObjectStorage remoteDataObj) {
        final CloudServiceObject obj = new CloudServiceObject();
        if (remoteDataObj != null) {
            obj.setPath(remoteDataObj.getPath());
            obj.setName(remoteDataObj.getName());
            obj.setCreatedAt(remoteDataObj.getCreatedAt());
            obj.setId(remoteDataObj.getId());
            obj.setMimeType(remoteDataObj.getMimeType());
            obj.setSize(remoteDataObj.getSize());
            obj.setModifiedAt(remoteDataObj.getModifiedAt());
            obj.setType(remoteDataObj.getType());
            obj.setUrlShowOrStream(remoteDataObj.getUrlShowOrStream());
            obj.setUrlThumbFile(remoteDataObj.getUrlThumbFile());
            obj.setUrlWebFile(remoteDataObj.getUrlWebFile());
        }
        return obj;
    }

    /**
     * Each call makes a fresh random UUID, so converting the same object twice gives two storage
     * objects with different uuids; remoteDataObj must not be null.
     */
    public static TDownloaderCloudServiceObjectStorage toStorageObject(final CloudServiceObject remoteDataObj) {
        final TDownloaderCloudServiceObjectStorage obj = new TDownloaderCloudServiceObjectStorage();
        obj.setUuid(String.valueOf(UUID.randomUUID()));
        obj.setPath(remoteDataObj.getPath());
        obj.setName(remoteDataObj.getName());
        obj.setCreatedAt(remoteDataObj.getCreatedAt());
        obj.setId(remoteDataObj.getId());
        obj.setMimeType(remoteDataObj.getMimeType());
        obj.setSize(remoteDataObj.getSize());
        obj.setModifiedAt(remoteDataObj.getModifiedAt());
        obj.setType(remoteDataObj.getType());
        obj.setUrlShowOrStream(remoteDataObj.getUrlShowOrStream());
        obj.setUrlThumbFile(remoteDataObj.getUrlThumbFile());
        obj.setUrlWebFile(remoteDataObj.getUrlWebFile());
        return obj;
    }

    /**
     * Overwrites the fields of the item's existing nested storage object in place and keeps its
     * uuid; the item must already have one.
     */
    public static void copyIntoItemToDownload(final CloudServiceObject remoteDataObj, TDownloaderDownloadItem item) {
        TDownloaderCloudServiceObjectStorage objToUpdate = item.getItemToDownload();
        objToUpdate.setPath(remoteDataObj.getPath());
        objToUpdate.setName(remoteDataObj.getName());
        objToUpdate.setCreatedAt(remoteDataObj.getCreatedAt());
        objToUpdate.setId(remoteDataObj.getId());
        objToUpdate.setMimeType(remoteDataObj.getMimeType());
        objToUpdate.setSize(remoteDataObj.getSize());
        objToUpdate.setModifiedAt(remoteDataObj.getModifiedAt());
        objToUpdate.setType(remoteDataObj.getType());
        objToUpdate.setUrlShowOrStream(remoteDataObj.getUrlShowOrStream());
        objToUpdate.setUrlThumbFile(remoteDataObj.getUrlThumbFile());
        objToUpdate.setUrlWebFile(remoteDataObj.getUrlWebFile());
    }

    @SuppressLint("CheckResult")
    @Override
    public final Completable addTask(final TransferTask task) {
        // A task that is not a DownloadEnums fails here with ClassCastException as soon as the
        // method is called, not on subscription.
        final DownloadEnums downloadEnum = (DownloadEnums) task;
        final SaveTaskRunnable saveTaskRunnable = new SaveTaskRunnable(this, downloadEnum);
        // fromAction is used because SaveTaskRunnable implements the RxJava Action interface
        // rather than Runnable.
        return Completable.fromAction(saveTaskRunnable);
    }

    @Override
    public final Completable removeTask(final TransferTask task) {
        final DownloadEnums downloadEnum = (DownloadEnums) task;
        final TaskDispatchRunnable taskDispatcher = new TaskDispatchRunnable(this, downloadEnum, 2);
        return Completable.fromRunnable(taskDispatcher);
    }

    @Override
    public final Completable updateTask(final TransferTask task) {
        final DownloadEnums downloadEnum = (DownloadEnums) task;
        final StorageTaskRunnable storageTaskRunnable = new StorageTaskRunnable(this, downloadEnum, 2);
        return Completable.fromRunnable(storageTaskRunnable);
    }

    @Override
    public final Single<List<DownloadEnums>> getTasks() {
        // The loader is a Callable that runs on subscription, and the list it returns becomes the
        // Single's value.
        final TaskLoader tasksLoader = new TaskLoader(this, 2);
        return Single.fromCallable(tasksLoader);
    }
}
