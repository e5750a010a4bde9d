/*
 * Rebuilds in-memory transfer tasks from saved data, or reads one setting, with mode choosing the
 * path; each mode returns a different type. Mode 0 reads the upload list JSON under
 * user.preference.upload.tasks while holding store.lock, and turns each UploadItem back into an
 * UploadTask through store.createTask. Mode 1 returns the Boolean mobile-data flag from the task
 * preference file. Any other mode loads stored download items from the manager's task store. It
 * builds either a plain task through manager.createTask or an M3U8DownloadTask with its playlist
 * and per-segment progress.
 */
package app.download4;

import com.google.gson.Gson;

import it.ixnenex.tdownloader.ConfigAppManager;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.HlsMediaPlaylistSegmentStorageData;
import it.ixnenex.tdownloader.model.RequestDownloadStatusStorage;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import cloud.CloudClient;
import sessions.ContentUriSource;
import app.transfers.TransferServiceHolder;
import app.transfers.DownloadItemRealmSingle;
import app.download2.FileDestination;
import app.hls.MediaPlaylist;
import app.hls.Counter;
import app.media2.ControllerCallback;
import uploads.UploadItem;
import app.archivesearch.SearchActionHelper;
import app.dispatch.MultiTaskHandler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import app.consent.ErrorLogger;
import app.download.DownloadEnums;
import app.download.M3U8DownloadTask;
import app.download.BaseTransferTask;
import app.download.UploadTask;
import cloud.LocalFileSource;
import cloud.InputSource;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import scheduling.SchedulerProvider;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 * Raw Callable, so the caller must cast the result to match mode: an ArrayList of UploadTask for
 * 0, a Boolean for 1, and a List of BaseTransferTask otherwise.
 */
public final class TaskLoader implements Callable {
    /**
     * Cast inside call() according to mode to TransferTaskStore, TaskTransferSettings or
     * DownloadTransferManager; a mismatch throws ClassCastException.
     */
    public final Object source;
    public final int mode;

    public TaskLoader(final Object source, final int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.mode) {
            case 0: {
                final TransferTaskStore store = (TransferTaskStore) this.source;
                final ArrayList<Object> uploadTasks = new ArrayList<>();
                // Held during the read so it cannot interleave with the mode 0 removal in
                // TaskDispatchRunnable, which rewrites the same key under the same lock.
                synchronized (store.lock) {
                    ArrayList<UploadItem> records = new ArrayList<>();
                    final String storedTasks = PreferenceStore.getInstance(store.context, "tdownloader_preference").get(String.class, "user.preference.upload.tasks");
                    // When no list is stored, the loops below run zero times and an empty
                    // ArrayList is returned.
                    if (storedTasks != null) {
                        records = new Gson().fromJson(storedTasks, new UploadTaskListReadToken().getType());
                    }
                    // Every record is dumped as JSON to the debug log before the tasks are
                    // rebuilt.
                    Timber.d("RECOVERED  itemsupload size: " + records.size());
                    Timber.d("*************");
                    Timber.d("RECOVERED  itemsupload size: " + records.size());
                    for (int i = 0; i < records.size(); i++) {
                        Timber.d("item: " + new Gson().toJson(records.get(i)));
                    }
                    Timber.d("*************");
                    // storage type 1 is backed by a plain path, type 2 also needs the context
                    for (UploadItem record : records) {
                        // A sourceType other than 1 or 2 leaves the source null, and createTask
                        // still receives it.
                        InputSource uploadSource = null;
                        if (record.sourceType == 1) {
                            uploadSource = new LocalFileSource(record.sourcePath);
                        }
                        if (record.sourceType == 2) {
                            final ContentUriSource documentSource = new ContentUriSource();
                            uploadSource = documentSource;
                            documentSource.context = store.context;
                            documentSource.uri = record.sourcePath;
                        }
                        // Arguments follow createTask's parameter order; the stored state and
                        // progress are then put back on the rebuilt task.
                        final UploadTask uploadTask = store.createTask(uploadSource,
                                record.name,
                                record.targetFolder,
                                record.parentId,
                                record.accountName,
                                record.uuid,
                                record.priority,
                                record.size,
                                record.sessionArgs,
                                Boolean.valueOf(record.hasRange),
                                record.canResume,
                                record.failureReason,
                                record.connectionState,
                                record.overwrite,
                                record.hash,
                                record.startTime,
                                record.cached);
                        // These values are not createTask parameters, so the saved status,
                        // progress, speed, chunk size and destination are set after construction.
                        // Without these assignments, the rebuilt task would keep whatever
                        // createTask gave it.
                        uploadTask.state = record.state;
                        uploadTask.bytesDone = record.bytesDone;
                        uploadTask.speed = record.speed;
                        uploadTask.chunkSize = record.chunkSize;
                        uploadTask.allowRange = record.allowRange;
                        uploadTask.etag = record.etag;
                        uploadTask.destination = record.destination;
                        uploadTasks.add(uploadTask);
                    }
                }
                // The tasks are built while the lock is held; the list is returned after the lock
                // is released.
                return uploadTasks;
            }
            case 1:
                final TaskTransferSettings settings = (TaskTransferSettings) this.source;
                // Reads the browser flag from the separate tdownloader_task_preference file, with
                // Boolean.FALSE given as the default to getOrDefault.
                return PreferenceStore.getInstance(settings.context, "tdownloader_task_preference").getOrDefault("tdownloader_task_preference_browser_alow_mobile_data", Boolean.class, Boolean.FALSE);
            default: {
                final DownloadTransferManager manager = (DownloadTransferManager) this.source;
                Timber.d("THREAD USED: " + Thread.currentThread().getId() + " , " + Thread.currentThread().getId());
                // Loads the stored download items through MultiTaskHandler with code 20 and blocks
                // this thread. This read is not made under manager.lock.
                List<TDownloaderDownloadItem> items = (List<TDownloaderDownloadItem>) Single.create(new MultiTaskHandler(20, manager.taskStore, null)).blockingGet();

                Timber.d("RECOVERED  itemsdownload size: " + items.size());
                Timber.d("*************");
                Timber.d("RECOVERED  itemsdownload size: " + items.size());
                for (int i = 0; i < items.size(); i++) {
                    Timber.d("item: " + new Gson().toJson(items.get(i)));
                }
                Timber.d("*************");

                //ricostruisco i task di download
                final List<BaseTransferTask> list2 = new ArrayList<>();
                // Only numbers the log lines; it does not index items.
                long iteration = 0;
                for (TDownloaderDownloadItem itemone : items) {
                    final String itemuuid2 = itemone.getUuid();
                    final int status3 = itemone.getState();
                    Timber.d("RECOVERED task:" + itemuuid2 + " status: " + status3 + "iteration: " + iteration);
                    BaseTransferTask task2 = null;
                    // Each task's file is named by its uuid inside the stored destination path;
                    // for example, path /d and uuid ab12 give /d/ab12.
                    File file2 = new File(itemone.getDestinationPath(), itemone.getUuid());
                    FileDestination fileStore = null;

                    // A FileDestination is built only for destination type 1; for other types,
                    // fileStore stays null. Items with one segment get no suffix and the rest use
                    // "_part": 1 segment gives "", and 4 segments give "_part".
                    if (itemone.getDestinationType() == 1) {
                        String partSuffix = itemone.getSegments() == 1 ? "" : "_part";
                        fileStore = new FileDestination(file2, partSuffix);
                    }

                    // Type 0 marks a plain download rebuilt through manager.createTask; any other
                    // type is treated as an HLS playlist download.
                    if (itemone.getTypeDownload() == 0) {
                        try {
                            itemone.getNameFile();
                            task2 =
                                    manager.createTask(itemone.getAccountName(),
                                            fileStore,
                                            itemone.getDirectoryPath(),
                                            itemone.getState(),
                                            itemone.getUuid(),
                                            itemone.isAllowRange(),
                                            itemone.isUseFileNameHint(),
                                            itemone.getSegments(),
                                            itemone.getAllowTransferIn3G(),
                                            itemone.getAllowTransferOverLimit(),
                                            itemone.getFailureReason(),
                                            itemone.getPauseReason(),
                                            DownloadTransferManager.toCloudServiceObject(itemone.getItemToDownload()),
                                            itemone.getLastByteDownload(),
                                            itemone.getEtag(),
                                            itemone.getLastModified(),
                                            itemone.getContentLenght(),
                                            itemone.isFinalizing(),
                                            itemone.getUrlToDownload(),
                                            itemone.getDestinationPath(),
                                            itemone.getStartTimeOperation());

                            Timber.d("directorypath: " + itemone.getDirectoryPath());
                            // The new task's status stream is observed on the io scheduler by a
                            // SearchActionHelper bound to the application's TransferIdRegistry.
                            task2.statusSubject.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SearchActionHelper(TransferIdRegistry.getInstance(TDownloadedApplication.getInstance().getApplicationContext())));
                        } catch (Exception e) {
                            // the stored item could not be restored: drop it from the database
                            final Single removal = Single.create(new DownloadItemRealmSingle(manager.taskStore, itemone, 1));
                            // If rebuilding throws, the stored item is removed through
                            // DownloadItemRealmSingle with flag 1, run on the io scheduler.
                            // onErrorReturnItem turns errors into FALSE, so a failed delete does
                            // not raise. task2 stays null when createTask itself threw, so that
                            // item is left out of the result.
                            SchedulerProvider.getInstance();
                            removal.subscribeOn(Schedulers.io()).onErrorReturnItem(Boolean.FALSE).subscribe();
                            ErrorLogger.report(e);
                        }
                    } else {

                        if (itemone.getState() == 5 || itemone.getState() == 6) {
                            Single.create(new DownloadItemRealmSingle(manager.taskStore, itemone, 0));
                        }

                        // Each stored segment becomes a MediaPlaylist.Segment with its url,
                        // timing, encryption data and byte range, in stored order.
                        ArrayList<MediaPlaylist.Segment> segments = new ArrayList<>();
                        for (HlsMediaPlaylistSegmentStorageData segmentstate : itemone.getPlaylistToDownload().segments) {
                            final MediaPlaylist.Segment segment = new MediaPlaylist.Segment(
                                    segmentstate.getUrl(),
                                    segmentstate.getDurationUs(),
                                    segmentstate.getRelativeDiscontinuitySequence(),
                                    segmentstate.getRelativeStartTimeUs(),
                                    segmentstate.isEncrypted(),
                                    segmentstate.getEncryptionKeyUri(),
                                    segmentstate.getEncryptionIV(),
                                    segmentstate.getByterangeOffset(),
                                    segmentstate.getByterangeLength()
                            );
                            segments.add(segment);
                        }
                        // The playlist is rebuilt from the stored header fields plus the segments
                        // above, in the order the constructor takes them.
                        final MediaPlaylist playlist = new MediaPlaylist(
                                itemone.getPlaylistToDownload().playlistType,
                                itemone.getPlaylistToDownload().baseUri,
                                itemone.getPlaylistToDownload().startOffsetUs,
                                itemone.getPlaylistToDownload().startTimeUs,
                                itemone.getPlaylistToDownload().hasDiscontinuitySequence,
                                itemone.getPlaylistToDownload().discontinuitySequence,
                                itemone.getPlaylistToDownload().mediaSequence,
                                itemone.getPlaylistToDownload().version,
                                itemone.getPlaylistToDownload().targetDurationUs,
                                itemone.getPlaylistToDownload().hasEndTag,
                                itemone.getPlaylistToDownload().hasProgramDateTime,
                                null,
                                segments);
                        // One Counter is made for each stored segment status, in stored order,
                        // holding that segment's request state.
                        ArrayList<Counter> listSegmentsDownloadState = new ArrayList<>();
                        for (RequestDownloadStatusStorage segmentstate : itemone.getListSegmentStatus()) {
                            final Counter segmentDownloadStatus = new Counter();
                            segmentDownloadStatus.count = segmentstate.getStateRequest();
                            listSegmentsDownloadState.add(segmentDownloadStatus);
                        }
                        // Stored values are read into locals first and then assigned to the new
                        // task below.
                        String filenname5 = itemone.getDirectoryPath();
                        String namefile5 = itemone.getNameFile();
                        String uuid = itemone.getUuid();
                        boolean resume = itemone.isUseFileNameHint();
                        Boolean allowtdata = itemone.getAllowTransferIn3G();
                        Boolean allowdataover = itemone.getAllowTransferOverLimit();
                        String reasonfail = itemone.getFailureReason();
                        String pausereason = itemone.getPauseReason();
                        long lastBytedownload = itemone.getLastByteDownload();
                        Date lastmodified = itemone.getLastModified();
                        long contentlenghtitem = itemone.getContentLenght();
                        boolean isfinalizing5 = itemone.isFinalizing();
                        String urltodownlaod5 = itemone.getUrlToDownload();
                        String destinationpath5 = itemone.getDestinationPath();
                        byte[] encryptionkey = itemone.getEncrypitionKey();
                        String relpathlinks = itemone.getRelativePathFromRootWhereCreateLinkToTsM3U8();
                        int statusi = itemone.getState();
                        ControllerCallback loader = TransferServiceHolder.getInstance().transferService;
                        CloudClient cloudClient = CloudClient.getInstance(manager.context);
                        // The CloudClient's cookie manager is created on first need with
                        // ACCEPT_ALL. The OkHttpClient built for this task then shares cookies
                        // with other code that uses that CloudClient.
                        if (cloudClient.cookieManager == null) {
                            (cloudClient.cookieManager = new CookieManager()).setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                        }
                        OkHttpClient client = AppUtils.createHttpClient(cloudClient.cookieManager, ConfigAppManager.getInstance().getUserAgent());
                        long startTimeOperation = itemone.getStartTimeOperation();
                        M3U8DownloadTask playlistTask = new M3U8DownloadTask(client, loader);
                        // The constructor takes only the HTTP client and the transfer service, so
                        // uuid, state, paths, key bytes and flags are copied onto the task field
                        // by field.
                        playlistTask.uuid = uuid;
                        playlistTask.startTime = startTimeOperation;
                        playlistTask.allowTransferIn3g = allowtdata;
                        playlistTask.allowTransferOverLimit = allowdataover;
                        playlistTask.useFileNameHint = resume;
                        playlistTask.directoryPath = filenname5;
                        playlistTask.state = statusi;
                        playlistTask.relativePath = relpathlinks;
                        playlistTask.keyBytes = encryptionkey;
                        playlistTask.basePath = destinationpath5;
                        playlistTask.segmentStates = listSegmentsDownloadState;
                        // Counters with count 2 are tallied as completed segments; for example,
                        // states [2, 0, 2] add 2 to completedSegments.
                        for (Counter status : listSegmentsDownloadState) {
                            if (status.count == 2)
                                playlistTask.completedSegments.addAndGet(1);
                        }
                        playlistTask.playlist = playlist;
                        playlistTask.fileName = namefile5;
                        // valueOf throws on a null or unrecognised name, so a missing or unknown
                        // stored reason becomes null instead of stopping the restore.
                        try {
                            playlistTask.failureReason = DownloadEnums.DownloadFailureReason.valueOf(reasonfail);
                        } catch (Exception ex5) {
                            playlistTask.failureReason = null;
                        }
                        try {
                            playlistTask.pauseReason = DownloadEnums.DownloadPauseReason.valueOf(pausereason);
                        } catch (Exception ex5) {
                            playlistTask.pauseReason = null;
                        }
                        task2 = playlistTask;
                    }

                    // Null tasks are skipped, and the returned list keeps the order of the stored
                    // items.
                    if (task2 != null)
                        list2.add(task2);
                    iteration++;
                }

                return list2;
            }
        }
    }
}
