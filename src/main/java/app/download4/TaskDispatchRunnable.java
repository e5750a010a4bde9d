/*
 * Writes one transfer task's current state back to persistent storage, with mode choosing the
 * path. Mode 0 removes an upload task from the JSON list kept under user.preference.upload.tasks.
 * Mode 1 copies a download task's fields onto its stored DownloadEntity and saves it. Any other
 * mode runs uuid-keyed Single sources against the manager's task store. Each path holds the lock
 * of the object it casts data to, and mode 0 shares store.lock with the upload read in TaskLoader.
 */
package app.download4;

import com.google.gson.Gson;

import it.ixnenex.transfermanager.TransferManager;
import it.ixnenex.transfermanager.TransferTask;

import java.util.ArrayList;

import app.transfers.DownloadItemByUuidSingle;
import app.transfers.TransferByUuidSingle;
import app.ads.AdDispatcher;
import app.download2.FileDestination;
import timber.log.Timber;
import uploads.UploadItem;
import ad.consumers.CallbackDispatcher;
import io.reactivex.Single;
import app.consent.ErrorLogger;
import app.download.DownloadEnums;
import app.download.M3U8DownloadTask;
import app.download.BaseTransferTask;
import app.download.UploadTask;
import app.prefs.PreferenceStore;

/**
 * run() casts data and task by mode, so the caller must pass a matching pair. Mode 0 needs a
 * TransferTaskStore with an UploadTask, mode 1 a TransferTaskRepository with a DownloadTask, and
 * any other mode a DownloadTransferManager with a DownloadEnums task. A mismatch throws
 * ClassCastException.
 */
public final class TaskDispatchRunnable implements Runnable {
    public final int mode;

    public final TransferManager.StorageTransferTasksData data;
    public final TransferTask task;


    public TaskDispatchRunnable(final TransferManager.StorageTransferTasksData with, final TransferTask task, final int mode) {
        this.mode = mode;
        this.data = with;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final TransferTaskStore store = (TransferTaskStore) this.data;
                final UploadTask taskuploadc = (UploadTask) this.task;

                // Loading, editing and saving happen inside one lock, so two removals cannot read
                // the same list and overwrite each other's result.
                synchronized (store.lock) {
                    ArrayList<UploadItem> list = new ArrayList<>();
                    String storedTasks = null;
                    final PreferenceStore pref = PreferenceStore.getInstance(store.context, "tdownloader_preference");
                    storedTasks = pref.get(String.class, "user.preference.upload.tasks");
                    // When nothing is stored, the empty list is kept and is saved as an empty JSON
                    // array.
                    if (storedTasks != null) {
                        list = new Gson().fromJson(storedTasks, new UploadTaskListTypeTokenC().getType());
                    }

                    boolean found = false;
                    UploadItem val = null;
                    // Uuids are compared ignoring case, and only the first match is taken; later
                    // duplicates stay in the list.
                    for (int i = 0; i < list.size() && (!found); i++) {
                        if (taskuploadc.uuid.equalsIgnoreCase(list.get(i).uuid)) {
                            found = true;
                            val = list.get(i);
                        }
                    }

                    if (found) {
                        list.remove(val);
                    }

                    Timber.d("REMOVE  itemsupload size: " + list.size());
                    //salvo
                    final String sss = new Gson().toJson(list, new UploadTaskListTypeTokenD().getType());
                    PreferenceStore.getInstance(store.context, "tdownloader_preference").put(sss, "user.preference.upload.tasks");
                }

                return;
            case 1:
                final TransferTaskRepository dao = (TransferTaskRepository) this.data;
                final TransferTask downloadTask = this.task;

                Timber.d("THREAD USED: " + Thread.currentThread().getId() + " , " + Thread.currentThread().getId());

                synchronized (dao.lock) {
                    DownloadTask taskdownload = (DownloadTask) downloadTask;

                    try {
                        //recupero l'item dal realm
                        DownloadEntity downloadItem = (DownloadEntity) Single.create(new TransferByUuidSingle(dao.dao, taskdownload.uuid, 1)).doOnError(new AdDispatcher(25)).blockingGet();

                        // The entity is looked up by the task's uuid. When the lookup gives null,
                        // nothing is written, so a task with no stored row is not inserted here.
                        if (downloadItem != null) {

                            // Fields are copied one by one from the live task. A field added to
                            // DownloadTask is not persisted until a setter call is added here.
                            downloadItem.realmSet$uuid(taskdownload.uuid);
                            downloadItem.realmSet$state(taskdownload.state);
                            downloadItem.realmSet$lastByteDownload(taskdownload.bytesDone);
                            downloadItem.realmSet$nameFile(taskdownload.getFileName());
                            downloadItem.realmSet$allowRange(taskdownload.allowRange);
                            downloadItem.realmSet$useFileNameHint(taskdownload.finished);
                            downloadItem.realmSet$segments(taskdownload.segmentCount);
                            downloadItem.realmSet$allowTransferIn3G(taskdownload.allowTransferIn3g);
                            downloadItem.realmSet$allowTransferOverLimit(taskdownload.allowTransferOverLimit);
                            // Failure and pause codes are stored by enum name and set to null when
                            // absent; TaskLoader reads them back as strings.
                            if (taskdownload.failureCode != null)
                                downloadItem.realmSet$failureReason(taskdownload.failureCode.name());
                            else
                                downloadItem.realmSet$failureReason(null);

                            if (taskdownload.pauseCode != null)
                                downloadItem.realmSet$pauseReason(taskdownload.pauseCode.name());
                            else
                                downloadItem.realmSet$pauseReason(null);
                            downloadItem.setBrowserItem(taskdownload.item);
                            downloadItem.realmSet$etag(taskdownload.etag);
                            downloadItem.realmSet$isFinalizing(taskdownload.resumable);
                            downloadItem.realmSet$contentLenght(taskdownload.totalBytes);
                            downloadItem.realmSet$lastModified(taskdownload.lastModified);
                            // A null convertToAudio leaves the stored flag as it was.
                            if (taskdownload.convertToAudio != null) {
                                downloadItem.realmSet$convertToAudioOnEndDownload(taskdownload.convertToAudio);
                            }

                            // Only a FileDestination marks the row with destination type 1, which
                            // TaskLoader turns back into a FileDestination. The title then holds
                            // the directory that contains the task's file.
                            if (taskdownload.fileStore instanceof FileDestination) {
                                downloadItem.realmSet$destinationType(1);
                                downloadItem.setTitle(taskdownload.file.getParentFile().getPath());
                            }

                            // Insert-or-update writes the edited entity and blocks this worker
                            // until the store answers; the returned copy is what gets logged.
                            final DownloadEntity saved = (DownloadEntity) Single.create(new persistence.DownloadItemInsertOrUpdateSingle(dao.dao, null, downloadItem)).doOnError(new AdDispatcher(25)).blockingGet();
                            Timber.i("UPDATE after task status: uuid" + saved.realmGet$uuid() + " , status: " + saved.realmGet$state());

                        }
                    } catch (Exception e) {
                        // Errors in the lookup or the save are reported and swallowed, so the
                        // stored row can fall behind the task's in-memory state.
                        ErrorLogger.report(e);
                    }
                }

                return;
            default:
                final DownloadTransferManager manager = (DownloadTransferManager) this.data;
                final BaseTransferTask taskdownload2 = (DownloadEnums) this.task;

                synchronized (manager.lock) {
                    Timber.d("THREAD USED: " + Thread.currentThread().getId() + " , " + Thread.currentThread().getId());

                    try {
                        // Playlist downloads first run DownloadItemByUuidSingle with flag 0 on the
                        // task store. Every task then goes through CallbackDispatcher with code
                        // 25.
                        if (taskdownload2 instanceof M3U8DownloadTask) {
                            Single.create(new DownloadItemByUuidSingle(manager.taskStore, taskdownload2.uuid, 0)).blockingGet();
                        }
                        Single.create(new CallbackDispatcher(25, manager.taskStore, taskdownload2.uuid)).blockingGet();
                    } catch (Exception e) {
                        // Failures are only printed, and run() returns normally.
                        e.printStackTrace();
                    }


                }

                return;
        }
    }
}
