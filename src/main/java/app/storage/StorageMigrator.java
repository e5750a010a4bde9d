/*
 * Moves a downloads folder tree to a new place, rewrites the stored paths that point into it, and
 * copies stored records from one Realm configuration to another. countFiles walks the tree first
 * to fill fileCount. moveFolder can then report each moved file as taskIndex out of fileCount
 * through FileMoveProgressTask on the main thread. All four rebase methods cut a stored path just
 * after the /TDownloader/ marker and put the destination folder in front; they cover playlist
 * tracks, browser downloads, download items and upload tasks kept in preferences. migrateData
 * reads metadata, playlists, transfers, bookmarks and history from the source configuration and
 * writes each record to the target one, and each Rx call is awaited with blockingGet or
 * blockingAwait on the calling thread.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.ads4.StartupState;
import app.billing.ActionDispatcher;
import app.billing.AnalyticsTracker;
import app.billing.TaskCallback;
import app.bookmark.SharedHolder;
import app.consent.ErrorLogger;
import app.dispatch.MultiTaskHandler;
import app.download4.DownloadEntity;
import history.HistoryGrouper;
import app.media2.PlaylistRepository;
import app.prefs.AppExecutor;
import app.prefs.PreferenceStore;
import io.reactivex.disposables.Disposable;
import app.transfers.RealmHelper;

import timber.log.Timber;

import io.reactivex.Completable;
import io.reactivex.Single;

import persistence.DownloadItemInsertOrUpdateSingle;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmError;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.model.BookmarkEntry;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.HistoryEntry;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import uploads.UploadItem;

/**
 * Holds the repositories it uses plus two counters shared by countFiles and moveFolder. Neither
 * counter is reset anywhere in this class, so a second run on the same instance adds to the
 * earlier totals.
 */
public final class StorageMigrator {
    public final ToolbarNavigationListener host;
    public final FileMetadataArchiveRepository archive;
    public final PreferenceStore preferences;
    public final AnalyticsTracker analytics;
    public final PlaylistRepository playlistRepository;
    public final RealmHelper downloadRepository;
    public final StartupState taskScheduler;
    public final TDownloadedApplication application;
    public final SharedHolder bookmarkRepository;
    public final HistoryGrouper historyRepository;
    /**
     * Total of regular files found by countFiles, used as the denominator of move progress; it has
     * to be filled before moveFolder runs, or progress is reported against 0.
     */
    public int fileCount = 0;
    /**
     * Incremented once for each file that reaches the progress step in moveFolder, even when both
     * its rename and its copy failed.
     */
    public int taskIndex = 0;
    public Disposable disposable;

    /**
     * For RealmHelper, SharedHolder and HistoryGrouper, a missing static instance is created here
     * and stored back, so later users get the same object.
     */
    public StorageMigrator(ToolbarNavigationListener host) {
        this.host = host;
        this.archive = FileMetadataArchiveRepository.getInstance();
        this.preferences = PreferenceStore.getInstance(TDownloadedApplication.appContext, "tdownloader_preference");
        this.analytics = AnalyticsTracker.getInstance(TDownloadedApplication.appContext);
        this.playlistRepository = PlaylistRepository.getInstance();
        RealmHelper realmHelper = RealmHelper.instance;
        if (realmHelper == null) {
            realmHelper = new RealmHelper();
            RealmHelper.instance = realmHelper;
        }
        this.downloadRepository = realmHelper;
        this.taskScheduler = StartupState.getInstance();
        this.application = TDownloadedApplication.getInstance();
        SharedHolder sharedHolder = SharedHolder.instance;
        if (sharedHolder == null) {
            sharedHolder = new SharedHolder();
            SharedHolder.instance = sharedHolder;
        }
        this.bookmarkRepository = sharedHolder;
        HistoryGrouper historyGrouper = HistoryGrouper.instance;
        if (historyGrouper == null) {
            historyGrouper = new HistoryGrouper();
            HistoryGrouper.instance = historyGrouper;
        }
        this.historyRepository = historyGrouper;
    }

    /**
     * Recursively adds the number of regular files under path to fileCount. Folders whose names
     * start with a dot are skipped, except those starting with .m3u8Playlists, which are entered;
     * hidden files themselves are still counted. For example, a tree holding a.mp4,
     * .m3u8Playlists/seg.ts and .cache/x adds 2. pathDest is only extended and passed down and
     * never touches the disk.
     */
    public final void countFiles(String path, String pathDest) {
        File dir = new File(path);
        // listFiles returns null when path is not a readable directory, so such a path adds
        // nothing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (final File file : files) {
                // An error on one entry is logged, and the rest of the folder is still counted.
                try {
                    if (file.isDirectory()) {
                        String folderName = file.getName();
                        if (folderName.startsWith(".m3u8Playlists")) {
                            String pathTemp = path + "/" + folderName;
                            String pathDestTemp = pathDest + "/" + folderName;
                            countFiles(pathTemp, pathDestTemp);
                        } else if (!folderName.startsWith(".")) {
                            String pathTemp = path + "/" + folderName;
                            String pathDestTemp = pathDest + "/" + folderName;
                            countFiles(pathTemp, pathDestTemp);
                        }
                    } else {
                        this.fileCount++;
                    }
                } catch (final Exception exception) {
                    ErrorLogger.log("Error in count items to move");
                    ErrorLogger.recordException(exception);
                }
            }
        }
    }

    /**
     * Moves every regular file under fromPath into stringDestinationFolder, keeping the subfolder
     * layout and the same folder filter as countFiles. pathTo is only tested for being non-empty:
     * recursive calls pass the subfolder name, so each nested call creates its destination folder
     * if missing, while the top-level caller chooses by passing an empty string or not.
     */
    public final void moveFolder(String fromPath, String pathTo, String stringDestinationFolder) {
        if (pathTo.length() > 0) {
            File destinationFolder = new File(stringDestinationFolder);
            if (!destinationFolder.exists()) {
                destinationFolder.mkdirs();
            }
        }

        File fromFolder = new File(fromPath);
        File[] files = fromFolder.listFiles();

        // A null listing, when fromPath is missing or unreadable, moves nothing and reports no
        // progress.
        if (files != null) {
            for (final File file : files) {
                try {
                    if (file.isDirectory()) {
                        String fileName = file.getName();
                        if (fileName.startsWith(".m3u8Playlists")) {
                            String pathTmp = fromPath + "/" + fileName;
                            String pathTo2 = stringDestinationFolder + "/" + fileName;
                            moveFolder(pathTmp, fileName, pathTo2);
                        } else if (!fileName.startsWith(".")) {
                            Timber.d("move folder with content: " + file.getAbsolutePath());
                            String pathTmp = fromPath + "/" + fileName;
                            String pathTo2 = stringDestinationFolder + "/" + fileName;
                            moveFolder(pathTmp, fileName, pathTo2);
                        }
                    } else {
                        Timber.d("move file: " + file.getAbsolutePath() + " from folder: " + fromFolder.getAbsolutePath() + " to folder" + stringDestinationFolder);
                        String fileName = file.getName();
                        File fromFile = new File(fromFolder.getAbsolutePath() + "/" + fileName);
                        File toFile = new File(stringDestinationFolder + "/" + fileName);
                        // renameTo signals failure by returning false instead of throwing, for
                        // example when source and target sit on different file systems.
                        if (!fromFile.renameTo(toFile)) {
                            // Rename failed: copy the content when at least 250 MB are free
                            File filesDir = new File(application.getFilesDir().getAbsoluteFile().toString());
                            // Free space is measured on the app's internal files directory, not on
                            // the destination; 250 * 1024 * 1024 is 262,144,000 bytes, and the
                            // test is strictly greater.
                            long freeSpace2 = filesDir.getFreeSpace();
                            if (freeSpace2 > 250 * 1024 * 1024) {
                                String fromLocation = fromFile.getAbsolutePath();
                                File destFile = new File(toFile.getAbsolutePath());
                                // The nested try blocks close the sink and then the source on both
                                // the normal and the error path, attaching any close failure to
                                // the first error with addSuppressed, as try-with-resources would.
                                try {
                                    Source source = Okio.source(new File(fromLocation));
                                    try {
                                        BufferedSink sink = Okio.buffer(Okio.sink(destFile));
                                        try {
                                            sink.writeAll(source);
                                        } catch (Throwable throwable) {
                                            try {
                                                sink.close();
                                            } catch (Throwable innerThrowable) {
                                                throwable.addSuppressed(innerThrowable);
                                            }
                                            throw throwable;
                                        }
                                        sink.close();
                                    } catch (Throwable throwable) {
                                        try {
                                            source.close();
                                        } catch (Throwable innerThrowable) {
                                            throwable.addSuppressed(innerThrowable);
                                        }
                                        throw throwable;
                                    }
                                    source.close();
                                } catch (Exception exception) {
                                    ErrorLogger.recordException(exception);
                                    Timber.log(6, exception, "Error move file in migration", new Object[0]);
                                }
                            } else {
                                // When space is short nothing is copied; only a no_space_left
                                // analytics event with an empty bundle is sent.
                                AnalyticsTracker analyticsTracker = this.analytics;
                                analyticsTracker.getClass();
                                Bundle bundle = new Bundle();
                                analyticsTracker.firebase.logEvent("no_space_left", bundle);
                            }
                        }

                        // The repository call runs whether the rename, the copy or neither worked.
                        // ActionDispatcher gets this migrator, both full paths and code 9, and its
                        // Boolean result is awaited on the calling thread.
                        String fromFile2 = fromFolder.getAbsolutePath() + "/" + fileName;
                        String toFile2 = stringDestinationFolder + "/" + fileName;
                        ActionDispatcher copyFileObservable = new ActionDispatcher(this, fromFile2, toFile2, 9);

                        // A false result is only logged, while a thrown error goes to the outer
                        // catch and skips the progress step for this file.
                        if (!((Boolean) Single.create(copyFileObservable).blockingGet())) {
                            Timber.e("Error move file in migration on repository operation");
                        }
                        // The counter is raised before the task is built, so the third file
                        // handled out of ten reports 3 of 10.
                        taskIndex++;
                        FileMoveProgressTask progressTask = new FileMoveProgressTask(this, taskIndex, this.fileCount);
                        Completable singleCreate = Completable.fromAction(progressTask);

                        // onErrorComplete drops any error from the progress task, so none can
                        // reach subscribe, which has no error handler. Both subscribeOn and
                        // observeOn use the Android main thread, and the subscription is not
                        // awaited.
                        Completable observable = singleCreate.onErrorComplete();
                        AppExecutor singleSchedulersProvider = AppExecutor.getInstance();
                        singleSchedulersProvider.getClass();
                        observable = observable.subscribeOn(AndroidSchedulers.mainThread());
                        singleSchedulersProvider = AppExecutor.getInstance();
                        singleSchedulersProvider.getClass();
                        observable.observeOn(AndroidSchedulers.mainThread()).subscribe();
                    }
                } catch (final Exception exception) {
                    // An error on one entry is logged at error priority, and the loop goes on with
                    // the next entry.
                    ErrorLogger.recordException(exception);
                    Timber.log(6, exception, "Error move folder/file in migration", new Object[0]);
                }
            }
        }
    }

    /**
     * Rewrites stored file paths of playlist tracks after a move. Only tracks with source type 2
     * whose metadata archive exists and is not flagged isFromExt are changed. Playlists are read
     * with a null configuration.
     */
    public final void rebasePlaylistTracks(String stringDesinationFolder) {
        PlaylistRepository playlistRepository = this.playlistRepository;
        playlistRepository.getClass();
        List<PlayListGroupEntry> playLists = PlaylistRepository.getAllPlaylists(null);
        for (final PlayListGroupEntry playListGroupEntry : playLists) {
            for (final PlayListTrackEntry trackEntry : playListGroupEntry.getTrackEntryList()) {
                Timber.d("TRACK: " + new Gson().toJson(trackEntry));
                try {
                    if ((trackEntry.getSourceType() == 2) && trackEntry.getFileMetadataArchive() != null) {
                        if (!trackEntry.getFileMetadataArchive().isFromExt()) {
                            String fileFolder = trackEntry.getFileMetadataArchive().getPathFile();
                            // Cuts everything up to and including /TDownloader/, which is 13
                            // characters, and prefixes the destination:
                            // /storage/emulated/0/TDownloader/Music/a.mp3 with destination
                            // /data/files becomes /data/files/Music/a.mp3. The stored path is
                            // expected to contain the marker.
                            String fileFolderTmp = fileFolder.substring(0, fileFolder.indexOf("/TDownloader/") + 13);
                            fileFolder = fileFolder.substring(fileFolderTmp.length());
                            fileFolder = stringDesinationFolder + "/" + fileFolder;
                            FileMetadataArchive archive = trackEntry.getFileMetadataArchive();
                            archive.setPathFile(fileFolder);
                            // The HLS playlist path is rebased the same way, but only when it is
                            // set and non-empty.
                            if (trackEntry.getFileMetadataArchive().getPathToHlsFileM3U8() != null && trackEntry.getFileMetadataArchive().getPathToHlsFileM3U8().length() > 0) {
                                String fileFolder2 = trackEntry.getFileMetadataArchive().getPathToHlsFileM3U8();
                                String fileFolder2Tmp = fileFolder2.substring(0, trackEntry.getFileMetadataArchive().getPathToHlsFileM3U8().indexOf("/TDownloader/") + 13);
                                fileFolder2 = fileFolder2.substring(fileFolder2Tmp.length());
                                fileFolder2 = stringDesinationFolder + "/" + fileFolder2;
                                archive.setPathToHlsFileM3U8(fileFolder2);
                            }

                            this.archive.getClass();
                            // The archive object taken from the track is edited in place and saved
                            // once with both paths.
                            FileMetadataArchiveRepository.saveArchive(archive);
                        }
                    }
                } catch (Exception exception) {
                    // One failing track is logged, and the remaining tracks and playlists are
                    // still processed.
                    ErrorLogger.log("Error during update metadata playlist track");
                    ErrorLogger.recordException(exception);
                }
            }
        }
    }

    /**
     * Rebases the final path of browser downloads whose lower-cased title does not contain the app
     * package name, and overwrites that title with the internal .Downloads folder path.
     */
    public final void rebaseBrowserDownloads(String stringDesinationFolder) {
        RealmHelper downloadRepository = this.downloadRepository;
        downloadRepository.getClass();
        androidx.privacysandbox.ads.adservices.java.internal.a_2 getDownloadsExtCallable = new androidx.privacysandbox.ads.adservices.java.internal.a_2(23, downloadRepository, null);
        // This fetch runs outside the loop's try, so an error from it leaves the method before any
        // entity is changed.
        List<DownloadEntity> downloadEntities = (List<DownloadEntity>) (List) Single.create(getDownloadsExtCallable).blockingGet();

        for (DownloadEntity downloadEntity : downloadEntities) {
            try {
                Timber.d("ITEM: " + new Gson().toJson(downloadEntity));
                if (!downloadEntity.getTitle().toLowerCase().contains(TDownloadedApplication.getInstance().getPackageName())) {
                    String downloadFolder = TDownloadedApplication.getInstance().getFilesDir().getAbsolutePath() + "/" + ".Downloads";
                    downloadEntity.setTitle(downloadFolder);
                    // Entities without a browser item are skipped before saving, so their changed
                    // title is not written by this method.
                    if (downloadEntity.getBrowserItem() == null) {
                        continue;
                    }

                    String finalPath = downloadEntity.getBrowserItem().getFinalPath();
                    // Same cut as for playlist tracks: the part of finalPath after /TDownloader/
                    // is appended to the destination folder.
                    String finalPathTmp = finalPath.substring(0, finalPath.indexOf("/TDownloader/") + 13);
                    finalPath = finalPath.substring(finalPathTmp.length());
                    finalPath = stringDesinationFolder + "/" + finalPath;
                    downloadEntity.getBrowserItem().setFinalPath(finalPath);

                    // Any state other than 5 is set to 7 with lastByteDownload reset to 0;
                    // entities in state 5 keep their state and byte count.
                    if (downloadEntity.realmGet$state() != 5) {
                        downloadEntity.realmSet$state(7);
                        downloadEntity.realmSet$lastByteDownload(0L);
                    }

                    // The edited entity is written back with a null configuration, and the write
                    // is awaited before the next entity.
                    DownloadItemInsertOrUpdateSingle updateDownloadFactory = new DownloadItemInsertOrUpdateSingle(downloadRepository, null, downloadEntity);
                    Single.create(updateDownloadFactory).blockingGet();
                }

            } catch (Exception exception) {
                ErrorLogger.log("Error while handle transfer file browser download");
                ErrorLogger.recordException(exception);
            }
        }
    }

    /**
     * Applies the same rebase to TDownloaderDownloadItem records, filtered by directory path
     * against getOpPackageName instead of by title. The directory path and the item-to-download
     * path are both cut at /TDownloader/ and prefixed with the destination. A non-empty
     * destination path is replaced by the internal .Downloads folder, while a null or empty one
     * stays as it was.
     */
    public final void rebaseDownloadItems(String stringDesinationFolder) {
        RealmHelper downloadRepository = this.downloadRepository;
        downloadRepository.getClass();
        MultiTaskHandler getDownloadItemsCallable = new MultiTaskHandler(20, downloadRepository, null);
        // As with browser downloads, an error from this fetch is not caught and ends the method.
        List<TDownloaderDownloadItem> downloadEntities = (List<TDownloaderDownloadItem>) (List) Single.create(getDownloadItemsCallable).blockingGet();

        for (final TDownloaderDownloadItem downloadEntity : downloadEntities) {
            try {
                if (!downloadEntity.getDirectoryPath().toLowerCase().contains(TDownloadedApplication.getInstance().getOpPackageName())) {
                    String downloadFolder = TDownloadedApplication.getInstance().getFilesDir().getAbsolutePath() + "/" + ".Downloads";
                    String destPathAlreadySaved = downloadEntity.getDestinationPath();
                    String directoryPathAlreadySaved = downloadEntity.getDirectoryPath();
                    // Items without an item to download are skipped untouched, since nothing is
                    // changed before this check.
                    if (downloadEntity.getItemToDownload() == null) {
                        continue;
                    }
                    String itemToDownloadPathAlreadySaved = downloadEntity.getItemToDownload().getPath();
                    // For example, directoryPath /x/TDownloader/Video with destination /new
                    // becomes /new/Video.
                    String directoryPathTmp = directoryPathAlreadySaved.substring(0, directoryPathAlreadySaved.indexOf("/TDownloader/") + 13);
                    directoryPathAlreadySaved = directoryPathAlreadySaved.substring(directoryPathTmp.length());
                    directoryPathAlreadySaved = stringDesinationFolder + "/" + directoryPathAlreadySaved;
                    String itemPathTmp = itemToDownloadPathAlreadySaved.substring(0, itemToDownloadPathAlreadySaved.indexOf("/TDownloader/") + 13);
                    itemToDownloadPathAlreadySaved = itemToDownloadPathAlreadySaved.substring(itemPathTmp.length());
                    itemToDownloadPathAlreadySaved = stringDesinationFolder + "/" + itemToDownloadPathAlreadySaved;
                    if (destPathAlreadySaved != null && destPathAlreadySaved.length() > 0) {
                        downloadEntity.setDestinationPath(downloadFolder);
                    }

                    downloadEntity.setDirectoryPath(directoryPathAlreadySaved);
                    downloadEntity.getItemToDownload().setPath(itemToDownloadPathAlreadySaved);

                    // Same state rule as for browser downloads: anything but 5 becomes 7 with the
                    // byte offset cleared.
                    if (downloadEntity.getState() != 5) {
                        downloadEntity.setState(7);
                        downloadEntity.setLastByteDownload(0L);
                    }

                    // ActionDispatcher with code 15 and a null configuration stores the item; the
                    // returned copy is only logged as JSON.
                    ActionDispatcher updateDownloadFactory = new ActionDispatcher(downloadRepository, null, downloadEntity, 15);
                    TDownloaderDownloadItem itemCopied = (TDownloaderDownloadItem) Single.create(updateDownloadFactory).blockingGet();
                    Timber.d("ITEM UPDATED:" + new Gson().toJson(itemCopied));
                }

            } catch (Exception exception) {
                ErrorLogger.log("Error while handle transfer file download");
                ErrorLogger.recordException(exception);
            }
        }
    }

    /**
     * Rebases upload tasks kept as a JSON list under the user.preference.upload.tasks key, and
     * writes nothing when the key holds no value. Each task whose lower-cased source path lacks
     * the package name gets its path cut at /TDownloader/ and prefixed with the destination; a
     * state other than 5 becomes 11 with bytesDone set to 0.
     */
    public final void rebaseUploadTasks(String stringDesinationFolder) {
        PreferenceStore preferenceStore = this.preferences;
        try {
            String taskListJson = preferenceStore.get(String.class, "user.preference.upload.tasks");
            if (taskListJson != null) {
                // Malformed JSON throws here and lands in the outer catch, leaving the stored list
                // unchanged.
                ArrayList<UploadItem> uploadTaskListFromPreference = new Gson().fromJson(taskListJson, new UploadTaskListTypeToken().getType());
                for (UploadItem uploadTaskFromPreference : uploadTaskListFromPreference) {
                    // A task that fails partway keeps whatever fields were already changed, such
                    // as its state, and is still written back with the rest.
                    try {
                        if (!uploadTaskFromPreference.sourcePath.toLowerCase().contains(TDownloadedApplication.getInstance().getPackageName())) {
                            if (uploadTaskFromPreference.state != 5) {
                                uploadTaskFromPreference.state = 11;
                                uploadTaskFromPreference.bytesDone = 0L;
                            }

                            String pathToUpload = uploadTaskFromPreference.sourcePath;
                            String pathToUploadTmp = pathToUpload.substring(0, pathToUpload.indexOf("/TDownloader/") + 13);
                            pathToUpload = pathToUpload.substring(pathToUploadTmp.length());
                            pathToUpload = stringDesinationFolder + "/" + pathToUpload;
                            uploadTaskFromPreference.sourcePath = pathToUpload;
                        }

                    } catch (Exception exception) {
                        ErrorLogger.log("Error while handle transfer file upload");
                        ErrorLogger.recordException(exception);
                    }
                }

                // The whole list, changed or not, replaces the stored string under the same key.
                String taskListToJson = new Gson().toJson(uploadTaskListFromPreference, new UploadTaskListWriteType().getType());
                preferenceStore.put(taskListToJson, "user.preference.upload.tasks");
            }
        } catch (Exception exception) {
            ErrorLogger.recordException(exception);
        }
    }

    /**
     * Copies data from configurationFrom to configurationTo in six steps, in order, each reading
     * all records of one kind before writing them one by one. In steps 2 to 6 a failing write is
     * logged and the loop continues. The metadata save loop and the fetches of steps 2 to 6 run
     * outside any try block, so an exception from them leaves the method and skips every later
     * step.
     */
    @SuppressLint("CheckResult")
    public final void migrateData(RealmConfiguration configurationFrom,
                                  RealmConfiguration configurationTo) {

        // ==============================================================================================================
        // 1) Fetch metadata information from the configurationFrom Realm
        // Obtain data from the FROM realm (FileMetadataArchive) and copy them inside the destination realm.
        // ==============================================================================================================
        archive.getClass();
        // Records are gathered into a detached list, so they can still be written after the source
        // Realm is closed.
        List<FileMetadataArchive> listMetadata = new ArrayList<>();
        Realm realmFrom = null;
        try {
            // A null source configuration opens the application's own configuration from
            // getRealmConfig(false).
            if (configurationFrom == null) {
                realmFrom = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            } else {
                realmFrom = Realm.getInstance(configurationFrom);
            }
            RealmResults<FileMetadataArchive> results = realmFrom
                    .where(FileMetadataArchive.class)
                    .findAll();
            for (FileMetadataArchive fileMedata : results) {
                // copyFromRealm makes unmanaged copies, because objects still managed by realmFrom
                // cannot be read once it is closed.
                listMetadata.add(realmFrom.copyFromRealm(fileMedata));
            }
        } catch (RealmError re) {
            ErrorLogger.recordException(re);
            re.printStackTrace();
        } catch (Exception ex) {
            ErrorLogger.recordException(ex);
            ex.printStackTrace();
        } finally {
            // The source Realm is closed in finally even after a read error, and a failure while
            // closing is only logged.
            if (realmFrom != null) {
                try {
                    realmFrom.close();
                } catch (RealmError re) {
                    ErrorLogger.recordException(re);
                    re.printStackTrace();
                }
            }
        }

        // These saves are not wrapped in a try, so one throwing save ends the whole migration.
        for (int i = 0; i < listMetadata.size(); i++) {
            FileMetadataArchiveRepository.saveArchiveWithConfig(listMetadata.get(i), configurationTo);
        }

        // ==============================================================================================================
        // 2) Playlists
        // Create the same playlist into the destination realm with the contained track (Playlists)
        // ==============================================================================================================
        PlaylistRepository playlistRepository = this.playlistRepository;
        playlistRepository.getClass();
        // Unlike step 1, configurationFrom is passed on unchanged here, even when it is null.
        List<PlayListGroupEntry> playLists = PlaylistRepository.getAllPlaylists(configurationFrom);
        for (int i = 0; i < playLists.size(); i++) {
            try {
                // Each playlist is recreated by name in the target, and its tracks are added under
                // the new playlist's id in their original order; an error skips only the remaining
                // tracks of that playlist.
                PlayListGroupEntry playListGroupEntry = PlaylistRepository.createPlaylist(playLists.get(i).getNamePlayList(), configurationTo);
                for (int j = 0; j < playLists.get(i).getTrackEntryList().size(); j++) {
                    PlayListTrackEntry trackEntry = playLists.get(i).getTrackEntryList().get(j);
                    PlaylistRepository.addTrack(playListGroupEntry.getId(), trackEntry, configurationTo);
                }
            } catch (Exception ex) {
                ErrorLogger.recordException(ex);
            }
        }

        // ==============================================================================================================
        // 3) Transfers
        // Copy the downloaded objects into the destination realm
        // ==============================================================================================================
        RealmHelper downloadRepository = this.downloadRepository;
        downloadRepository.getClass();
        // MultiTaskHandler with code 20 reads the download items from configurationFrom, and its
        // result is cast to a typed list.
        MultiTaskHandler getDownloadItemsCallable = new MultiTaskHandler(20, downloadRepository, configurationFrom);
        List<TDownloaderDownloadItem> downloadItems = (List<TDownloaderDownloadItem>) (List) Single.create(getDownloadItemsCallable).blockingGet();
        for (int i = 0; i < downloadItems.size(); i++) {
            try {
                TDownloaderDownloadItem downloadItem = downloadItems.get(i);
                // Each item is written with ActionDispatcher code 15 and configurationTo; the
                // returned copy is not used.
                ActionDispatcher updateDownloadFactory = new ActionDispatcher(downloadRepository, configurationTo, downloadItem, 15);
                TDownloaderDownloadItem itemCopied = (TDownloaderDownloadItem) Single.create(updateDownloadFactory).blockingGet();
            } catch (Exception ex) {
                ErrorLogger.recordException(ex);
            }

        }

        // ==============================================================================================================
        // 4) Transfers from browser
        // Copy the downloaded objects into the destination realm
        // ==============================================================================================================
        androidx.privacysandbox.ads.adservices.java.internal.a_2 getDownloadsExtCallable2 = new androidx.privacysandbox.ads.adservices.java.internal.a_2(23, downloadRepository, configurationFrom);
        List<DownloadEntity> downloadEntities = (List<DownloadEntity>) (List) Single.create(getDownloadsExtCallable2).blockingGet();
        for (int i = 0; i < downloadEntities.size(); i++) {
            try {
                DownloadEntity downloadEntity = downloadEntities.get(i);
                // Browser entities go through the same writer that rebaseBrowserDownloads uses,
                // here with configurationTo instead of a null configuration.
                DownloadItemInsertOrUpdateSingle updateDownloadFactory = new DownloadItemInsertOrUpdateSingle(downloadRepository, configurationTo, downloadEntity);
                DownloadEntity itemCopied = (DownloadEntity) Single.create(updateDownloadFactory).blockingGet();
            } catch (Exception ex) {
                ErrorLogger.recordException(ex);
            }
        }

        // ==============================================================================================================
        // 5) Bookmark
        // ==============================================================================================================
        SharedHolder bookmarkRepository = this.bookmarkRepository;
        bookmarkRepository.getClass();
        androidx.core.view.inputmethod.a_2 getBookmarksCallable = new androidx.core.view.inputmethod.a_2(configurationFrom, 10);
        // The a_2 call receives configurationFrom and code 10, and its result is cast to a list of
        // BookmarkEntry.
        List<BookmarkEntry> bookmarkList = (List<BookmarkEntry>) (List) Single.create(getBookmarksCallable).blockingGet();
        for (int i = 0; i < bookmarkList.size(); i++) {
            try {
                String title = bookmarkList.get(i).getTitle();
                String url = bookmarkList.get(i).getUrl();
                // Only the title and url of each bookmark are passed on, to ActionDispatcher with
                // code 3 and configurationTo.
                ActionDispatcher saveBookmarkCallable = new ActionDispatcher(configurationTo, title, url, 3);
                Single.create(saveBookmarkCallable).blockingGet();
            } catch (Exception ex) {
                ErrorLogger.recordException(ex);
            }
        }

        // ==============================================================================================================
        // 6) History
        // ==============================================================================================================
        HistoryGrouper historyRepository = this.historyRepository;
        historyRepository.getClass();
        TaskCallback getHistoryItemsCallable = new TaskCallback(configurationFrom, 11);
        // TaskCallback with configurationFrom and code 11 supplies the history entries, cast to a
        // typed list.
        List<HistoryEntry> getHistoryList = (List<HistoryEntry>) (List) Single.create(getHistoryItemsCallable).blockingGet();
        for (int i = 0; i < getHistoryList.size(); i++) {
            try {
                HistoryEntry historyEntry = getHistoryList.get(i);
                app.browser.HistorySaveAction save = new app.browser.HistorySaveAction(configurationTo, historyEntry);
                // HistorySaveAction writes one entry to configurationTo, and blockingAwait makes
                // each save finish before the next one starts.
                Completable.fromRunnable(save).blockingAwait();
            } catch (Exception ex) {
                ErrorLogger.recordException(ex);
            }
        }
    }
}
