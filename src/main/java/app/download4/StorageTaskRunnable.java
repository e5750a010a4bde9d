/*
 * Persists transfer task state on a background thread, and the mode passed to the constructor
 * picks one of three paths. Mode 1 turns a new download task into a DownloadEntity and inserts it
 * through a blocking Single. Mode 0 finds an upload record by uuid in the JSON list in the
 * preference store, overwrites its fields from the task, and writes the list back. Any other mode
 * loads the stored download item by uuid, copies the task's state into it (including HLS playlist
 * segments and per-segment states for M3U8 tasks), and saves it with insert-or-update. Each path
 * runs under the lock of the storage object it casts to, and failures are logged rather than
 * rethrown.
 */
package app.download4;

import android.util.Log;

import com.google.gson.Gson;

import io.realm.RealmList;
import io.realm.exceptions.RealmError;

import it.ixnenex.tdownloader.model.HlsMediaPlaylistSegmentStorageData;
import it.ixnenex.tdownloader.model.RequestDownloadStatusStorage;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;
import it.ixnenex.transfermanager.TransferManager;
import it.ixnenex.transfermanager.TransferTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import app.transfers.DownloadItemByUuidSingle;
import app.transfers.DownloadItemRealmSingle;
import app.download2.FileDestination;
import app.consent.ErrorLogger;
import app.hls.Counter;
import app.hls.MediaPlaylist;
import timber.log.Timber;
import persistence.DownloadItemInsertOrUpdateSingle;
import app.prefs.PreferenceStore;
import io.reactivex.Single;
import app.download.DownloadEnums;
import app.download.M3U8DownloadTask;
import app.download.UploadTask;
import uploads.UploadItem;

/**
 * Each instance does a single write, so a caller creates one per change and runs it on a worker
 * thread.
 */
public final class StorageTaskRunnable implements Runnable {

    // 0: update upload task, 1: save new download task, other: update download task
    public final int mode;
    /**
     * The declared type is general, and run() casts it to TransferTaskRepository,
     * TransferTaskStore or DownloadTransferManager depending on mode, so the caller must pass the
     * matching concrete type.
     */
    public final TransferManager.StorageTransferTasksData storageData;
    public final TransferTask task;

    /**
     * Builds a fresh entity from the download task and inserts it, blocking the current thread
     * until the insert finishes.
     */
    private void saveNewTask() {

        TransferTaskRepository storageData = (TransferTaskRepository) this.storageData;
        DownloadTask task = (DownloadTask) this.task;

        Timber.i("THREAD USED: " + Thread.currentThread().getId() + " , " + Thread.currentThread().getId());

        synchronized (storageData.lock) {

            Log.d("storage", "CREATE  task status: uuid" + task.uuid);

            final DownloadEntity taskEntity = new DownloadEntity();

            taskEntity.uuid = task.uuid;
            taskEntity.startTimeOperation = new Date().getTime();
            // New entities always start in state 1001, matching the initial state that
            // CreateTaskRunnable uses for uploads.
            taskEntity.state = 1001;
            taskEntity.lastByteDownload = task.bytesDone;
            taskEntity.allowRange = task.allowRange;
            taskEntity.useFileNameHint = task.finished;
            taskEntity.segments = task.segmentCount;
            taskEntity.allowTransferIn3G = task.allowTransferIn3g;
            taskEntity.allowTransferOverLimit = task.allowTransferOverLimit;
            taskEntity.browserItem = task.item;
            taskEntity.etag = task.etag;
            taskEntity.isFinalizing = task.resumable;
            taskEntity.contentLenght = task.totalBytes;
            taskEntity.lastModified = task.lastModified;
            taskEntity.convertToAudioOnEndDownload = task.convertToAudio;

            // Only a FileDestination store sets destinationType to 1 and uses the parent
            // directory's path as the title; other stores leave both at their defaults.
            if (task.fileStore instanceof FileDestination) {
                taskEntity.destinationType = 1;
                taskEntity.title = task.file.getParentFile()
                        .getPath();
            }

            // blockingGet waits for the insert to finish, and any exception is logged and
            // swallowed, so a failed insert does not reach the caller.
            try {
                Single.create(
                        new DownloadItemInsertOrUpdateSingle(storageData.dao, null, taskEntity)).blockingGet();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * The task must be of the type the chosen mode casts to (DownloadTask for 1, UploadTask for 0,
     * DownloadEnums otherwise), or run() throws ClassCastException.
     */
    public StorageTaskRunnable(TransferManager.StorageTransferTasksData storage, TransferTask task, int mode) {

        this.mode = mode;

        this.storageData = storage;

        this.task = task;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1:
                saveNewTask();
                break;

            case 0:
                // The upload path reads and writes the same preference key as CreateTaskRunnable
                // and holds the store's lock, so it cannot interleave with a concurrent create.
                TransferTaskStore storageData = (TransferTaskStore) this.storageData;
                UploadTask task = (UploadTask) this.task;

                synchronized (storageData.lock) {

                    Timber.i("UPDATE  task status: uuid" + task.uuid + " , status: " + task.state);

                    String array = PreferenceStore.getInstance(storageData.context, "tdownloader_preference")
                            .get(String.class, "user.preference.upload.tasks");
                    final List<UploadItem> uploadItems = new ArrayList<>();

                    // The flag stops the loop at the first uuid that matches without regard to
                    // case; if nothing matches, the list is written back unchanged.
                    boolean foundTask = false;
                    if (array != null) {
                        uploadItems.addAll(new Gson().fromJson(array, new PendingTaskListToken().getType()));
                    }
                    for (int i = 0; i < uploadItems.size() && !foundTask; i++) {
                        if (task.uuid.equalsIgnoreCase(uploadItems.get(i).uuid)) {
                            foundTask = true;
                            UploadItem uploadItem = uploadItems.get(i);

                            // update fields
                            uploadItem.uuid = task.uuid;
                            uploadItem.state = task.state;
                            uploadItem.bytesDone = task.bytesDone;
                            uploadItem.size = task.size;
                            uploadItem.speed = task.speed;
                            uploadItem.allowRange = task.allowRange;
                            uploadItem.chunkSize = task.chunkSize;
                            uploadItem.hasRange = task.allowTransferIn3g;
                            uploadItem.etag = task.etag;

                            uploadItem.accountName = task.accountId;

                            // Enums are stored by name, and a null reason clears any reason saved
                            // earlier instead of keeping the old one.
                            if (task.failureReason != null) {
                                uploadItem.failureReason = task.failureReason.name();
                            } else {
                                uploadItem.failureReason = null;
                            }

                            if (task.connectionState != null) {
                                uploadItem.connectionState = task.connectionState.name();
                            } else {
                                uploadItem.connectionState = null;
                            }

                            uploadItem.destination = task.destination;
                            // kept for TaskLoader, which passes them back to createTask
                            uploadItem.name = task.name;
                            uploadItem.targetFolder = task.targetFolder;
                            uploadItem.parentId = task.parentId;
                            uploadItem.priority = task.priority;
                            uploadItem.sessionArgs = task.sessionArgs;
                            uploadItem.canResume = task.allowTransferOverLimit;
                            uploadItem.overwrite = task.overwrite;
                            uploadItem.hash = task.hash;
                            uploadItem.startTime = task.startTime;
                            uploadItem.cached = task.cached;
                        }
                    }

                    Timber.d("storage",
                            new Object[]{"UPLOAD  itemsupload size: " + uploadItems.size()});
                    // The whole list is serialized and saved again, including every record this
                    // update did not touch.
                    final String dataToJson = new Gson().toJson(uploadItems, new ActiveTaskListToken().getType());

                    PreferenceStore.getInstance(storageData.context, "tdownloader_preference")
                            .put(dataToJson, "user.preference.upload.tasks");
                }
                break;

            default:
                // The download path updates the stored record, which must already exist, because
                // it loads the item by uuid and modifies it.
                DownloadTransferManager storageData1 = (DownloadTransferManager) this.storageData;
                DownloadEnums task1 = (DownloadEnums) this.task;

                synchronized (storageData1.lock) {
                    Timber.i("THREAD USED: " + Thread.currentThread()
                            .getId() + " , " + Thread.currentThread()
                            .getId());
                    Timber.i(
                            "UPDATE  task status: uuid" + task1.uuid + " , status: " + task1.getTransferStatus() + " state: " + task1.state);

                    TDownloaderDownloadItem downloadItem = null;
                    try {
                        // If no item is found or the lookup fails, the exception is caught at the
                        // end of this try block and only a warning is logged.
                        downloadItem = (TDownloaderDownloadItem) Single.create(
                                new DownloadItemByUuidSingle(storageData1.taskStore, task1.uuid, 1)).blockingGet();

                        // set system fields
                        downloadItem.setUuid(task1.uuid);
                        downloadItem.setState(task1.state);
                        downloadItem.setAccountName(task1.accountId);
                        downloadItem.setLastByteDownload(task1.bytesDone);

                        // The URL and file name are written only when present, while most other
                        // fields are overwritten even with null values.
                        if (task1.url != null) {
                            downloadItem.setUrlToDownload(task1.url.toString());
                        }

                        if (task1.getName() != null) {
                            downloadItem.setNameFile(task1.getName());
                        }

                        downloadItem.setDirectoryPath(task1.directoryPath);
                        downloadItem.setAllowRange(task1.rangeSupported);
                        downloadItem.setUseFileNameHint(task1.useFileNameHint);
                        downloadItem.setSegments(task1.parallelism);
                        downloadItem.setAllowTransferIn3G(task1.getAllowTransferIn3g());
                        downloadItem.setAllowTransferOverLimit(task1.getAllowTransferOverLimitation());

                        if (task1.failureReason != null) {
                            downloadItem.setFailureReason(task1.failureReason.name());
                        } else {
                            downloadItem.setFailureReason(null);
                        }

                        if (task1.pauseReason != null) {
                            downloadItem.setPauseReason(task1.pauseReason.name());
                        } else {
                            downloadItem.setPauseReason(null);
                        }

                        // Fields from the service object are copied only when it is present;
                        // otherwise the item keeps its stored values.
                        if (task1.serviceObject != null) {
                            // set if remote fields
                            DownloadTransferManager.copyIntoItemToDownload(task1.serviceObject, downloadItem);
                        }

                        downloadItem.setEtag(task1.etag);
                        downloadItem.setFinalizing(task1.finalizing);
                        downloadItem.setContentLenght(task1.contentLength);
                        downloadItem.setLastModified(task1.lastModified);

                        // Any non-null destinationType is stored as 1, whatever its actual value.
                        if (task1.destinationType != null) {
                            downloadItem.setDestinationType(1);
                        }

                        downloadItem.setDestinationPath(task1.directoryPath);

                        // The directory path set earlier from directoryPath is replaced by the
                        // local file's parent path when a local file exists, and the M3U8 path
                        // below replaces it again with outputDirectory.
                        if (task1.localFile != null) {
                            downloadItem.setDirectoryPath(task1.localFile.getParentFile().getPath());
                        }

                        // HLS tasks also save playlist segments and per-segment request states in
                        // addition to the common fields.
                        if (task1 instanceof M3U8DownloadTask) {
                            try {
                                Single.create(new DownloadItemRealmSingle(storageData1.taskStore, downloadItem, 0))
                                        .blockingGet();

                                Single.create(new DownloadItemRealmSingle(storageData1.taskStore, downloadItem, 1))
                                        .blockingGet();
                            } catch (RealmError | Exception e) {
                                ErrorLogger.log(e);
                            }

                            M3U8DownloadTask taskToSave = (M3U8DownloadTask) task1;

                            // Each playlist segment becomes a storage record with a new random
                            // UUID, so segment ids change every time the task is saved.
                            RealmList<HlsMediaPlaylistSegmentStorageData> archiveSegmentStorageData = new RealmList<>();
                            Iterator<MediaPlaylist.Segment> playlistSegmentIterator = taskToSave.playlist.segments.iterator();
                            while (playlistSegmentIterator.hasNext()) {
                                MediaPlaylist.Segment playlistSegment = playlistSegmentIterator.next();
                                HlsMediaPlaylistSegmentStorageData segment = new HlsMediaPlaylistSegmentStorageData(
                                        String.valueOf(UUID.randomUUID()),
                                        playlistSegment.url,
                                        playlistSegment.durationUs,
                                        playlistSegment.relativeDiscontinuitySequence,
                                        playlistSegment.relativeStartTimeUs,
                                        playlistSegment.encrypted,
                                        playlistSegment.keyUrl,
                                        playlistSegment.iv,
                                        playlistSegment.byteRangeOffset,
                                        playlistSegment.byteRangeLength
                                );
                                archiveSegmentStorageData.add(segment);
                            }

                            MediaPlaylist playListToDownload = taskToSave.playlist;
                            downloadItem.getPlaylistToDownload()
                                    .updateInfoPlaylistAndSegment(playListToDownload, archiveSegmentStorageData);
                            downloadItem.setRelativePathFromRootWhereCreateLinkToTsM3U8(taskToSave.relativePath);
                            downloadItem.setNameFile(taskToSave.fileName);
                            downloadItem.setEncrypitionKey(taskToSave.keyBytes);
                            downloadItem.setDestinationPath(((M3U8DownloadTask) task1).folderPath);
                            downloadItem.setDirectoryPath(taskToSave.outputDirectory);
                            downloadItem.setState(taskToSave.state);

                            Single.create(new DownloadItemByUuidSingle(
                                    storageData1.taskStore,
                                    downloadItem.getUuid(), 0
                            ))
                                    .blockingGet();

                            RealmList<RequestDownloadStatusStorage> listRequestDownloadStatusStorageJunit =
                                    new RealmList<>();
                            // Segment states are copied in iteration order, one
                            // RequestDownloadStatusStorage per Counter, so index i in the stored
                            // list matches index i in segmentStates.
                            Iterator<Counter> segmentStateList = taskToSave.segmentStates.iterator();
                            while (segmentStateList.hasNext()) {

                                Counter segmentState = segmentStateList.next();

                                RequestDownloadStatusStorage item =
                                        new RequestDownloadStatusStorage();
                                // set state request
                                item.setStateRequest(segmentState.count);
                                listRequestDownloadStatusStorageJunit.add(item);
                            }
                            downloadItem.setListSegmentStatus(listRequestDownloadStatusStorageJunit);
                            // typeDownload is set to 1 only on this M3U8 path; other downloads
                            // keep their stored value.
                            downloadItem.setTypeDownload(1);
                        }

                        // The insert-or-update returns the saved item, and its uuid and state are
                        // logged to confirm what was written.
                        final TDownloaderDownloadItem updatedItem = (TDownloaderDownloadItem) Single.create(
                                new DownloadItemInsertOrUpdateSingle(storageData1.taskStore, null, downloadItem))
                                .blockingGet();

                        Timber.w(
                                "UPDATE after task status: uuid" + updatedItem.getUuid() + " , status: " + updatedItem.getState());
                    } catch (Exception e) {
                        Timber.w("error update task: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
