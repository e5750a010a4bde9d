/*
 * Wraps one set of five values behind three callback roles: an RxJava mapping function, a Single
 * source and a list-item click handler. The int `a` picks which branch of subscribe runs; `apply`
 * and `onClick` ignore it. `apply` turns a cloud archive item into an Observable of folder
 * entries. The default subscribe branch copies a media file's audio tracks into a new M4A file and
 * records it in the metadata archive. Case 3 moves a local archive item into another folder. Case
 * 2 queues uploads of every file under a local folder to a cloud folder.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.applovin.impl.sdk.n_2;

import app.ads4.StartupState;
import app.download.UploadTask;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.FileNameHelper;
import app.prefs.FileUtils;

import io.reactivex.SingleEmitter;

import account.CloudAccount;

import cloud.AbstractCloudService;
import cloud.LocalFileSource;


import naming.NameSanitizer;

import sessions.CloudServiceManager;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Function;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderPresenter;
import it.ixnenex.tdownloader.archive.ArchiveFileExporter;
import it.ixnenex.tdownloader.archive.ArchiveFolderPresenter;
import it.ixnenex.tdownloader.archive.CloudArchiveItem;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.logging.Logger;

public final class g_2 implements
        com.applovin.impl.mediation.debugger.ui.d.d_2.a_2,
        Function,
        SingleOnSubscribe {

    /**
     * Selects the subscribe branch: 3 moves a local item, 2 uploads a folder, and any other value
     * extracts audio.
     */
    public final int a;
    /**
     * b to e have no fixed type; each branch casts them to its own types, so a mismatch fails with
     * ClassCastException.
     */
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    /**
     * Arguments are stored as given: owner in b, folderPath in c, param in d, extra in e. The
     * default subscribe branch reads the source file path from b and the destination directory
     * from c.
     */
    public g_2(Object owner, Object folderPath, Object param, Object extra, int kind) {
        this.a = kind;
        this.b = owner;
        this.c = folderPath;
        this.d = param;
        this.e = extra;
    }

    @Override
    public Object apply(Object item) {
        CloudArchiveItem cloudArchiveItem = (CloudArchiveItem) item;
        ArchiveCloudFolderPresenter presenter = (ArchiveCloudFolderPresenter) b;
        Log.d("archivepresenter", ((CloudServiceObject) cloudArchiveItem.model).getPath());
        String path = ((CloudServiceObject) cloudArchiveItem.model).getPath();
        String currentPath = (String) c;
        Observable flowable;
        // Row id 1 is expanded recursively by extending the current path with "/" and the item
        // name. Any other item is wrapped as a single FolderEntry whose parent is the current
        // path, so the result is always an Observable to flatten.
        if (cloudArchiveItem.rowId == 1) {
            // Both the extended local path and the item's own cloud path are passed on, with d as
            // the account and e as the service.
            flowable = presenter.collectFolderFiles(
                    currentPath.concat("/").concat(((CloudServiceObject) cloudArchiveItem.model).getName()),
                    path, (CloudAccount) d, (AbstractCloudService) e);
        } else {
            // FolderEntry is an inner class, so it must be created through the presenter instance.
            ArchiveCloudFolderPresenter.FolderEntry entry = presenter.new FolderEntry();
            entry.item = (CloudServiceObject) cloudArchiveItem.model;
            entry.parentPath = currentPath;
            flowable = Observable.just(entry);
        }
        return flowable;
    }

    @Override
    public void subscribe(SingleEmitter emitter) throws Exception {
        switch (a) {
            default:
                // In this branch d is the name prefix stored in metadata, and e is passed through
                // to the metadata insert unchanged.
                String dirPath = (String) c;
                String filePath = (String) b;
                String targetFolder = (String) d;
                String finalPath = (String) e;
                File srcFile = new File(filePath);
                File destDir = new File(dirPath);
                if (!destDir.exists()) destDir.mkdirs();
                // The muxer writes to a UUID-named temp file under the storage directory's
                // ".Downloads" folder. The file is moved into destDir only after muxing succeeds.
                File downloadsDir = new File(StartupState.getInstance().getStorageDirectory(), ".Downloads");
                downloadsDir.mkdirs();
                File tempFile = new File(downloadsDir, UUID.randomUUID().toString() + ".bin");
                tempFile.createNewFile();
                // The output keeps the temp file's UUID name, so the file on disk differs from the
                // display name stored in the metadata.
                File outFile = new File(destDir, tempFile.getName());
                MediaMuxer muxer = null;
                MediaExtractor extractor = null;
                try {
                    // Copy only the audio tracks of the source into a new MP4 container
                    muxer = new MediaMuxer(tempFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    extractor = new MediaExtractor();
                    extractor.setDataSource(srcFile.getPath());
                    // Indexed by source track. Entries for non-audio tracks stay 0 but are never
                    // read, because unselected tracks produce no samples.
                    int[] trackMap = new int[extractor.getTrackCount()];
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                        Log.d("mime", mime);
                        // Only audio tracks are selected, so readSampleData yields audio samples
                        // only. Each sample goes to the muxer track added for its source track.
                        if (mime.contains("audio/")) {
                            extractor.selectTrack(i);
                            trackMap[i] = muxer.addTrack(extractor.getTrackFormat(i));
                        }
                    }
                    // Each sample is read at offset 100, so it must fit in the 512000-byte buffer
                    // after those first 100 bytes.
                    ByteBuffer buffer = ByteBuffer.allocate(512000);
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    // MediaMuxer accepts addTrack only before start, so every track is added in
                    // the loop above first.
                    muxer.start();
                    boolean sawEOS = false;
                    while (!sawEOS) {
                        // The BufferInfo offset matches the offset passed to readSampleData, so
                        // the muxer reads the sample from where it was written.
                        info.offset = 100;
                        info.size = extractor.readSampleData(buffer, 100);
                        // A negative size means the extractor has no more samples in any selected
                        // track, which ends the loop.
                        if (info.size < 0) {
                            sawEOS = true;
                            info.size = 0;
                        } else {
                            info.presentationTimeUs = extractor.getSampleTime();
                            info.flags = extractor.getSampleFlags();
                            muxer.writeSampleData(trackMap[extractor.getSampleTrackIndex()], buffer, info);
                            extractor.advance();
                        }
                    }
                    // Stopping finalizes the MP4 container, so the temp file is complete before it
                    // is renamed or copied.
                    muxer.stop();
                    muxer.release();
                    // renameTo can fail, for example across file systems. In that case the bytes
                    // are copied with Okio and the temp file is deleted only after a full write.
                    if (!tempFile.renameTo(outFile)) {
                        // Rename failed, copy the content instead
                        File srcTemp = new File(tempFile.getAbsolutePath());
                        File dstTemp = new File(outFile.getAbsolutePath());
                        try {
                            Source source = Okio.source(srcTemp);
                            try {
                                BufferedSink sink = Okio.buffer(Okio.sink(dstTemp));
                                try {
                                    sink.writeAll(source);
                                    srcTemp.delete();
                                } catch (Throwable t1) {
                                    try {
                                        sink.close();
                                    } catch (Throwable t2) {
                                        t1.addSuppressed(t2);
                                    }
                                    throw t1;
                                }
                                sink.close();
                            } catch (Throwable t1) {
                                try {
                                    source.close();
                                } catch (Throwable t2) {
                                    t1.addSuppressed(t2);
                                    throw t1;
                                }
                                throw t1;
                            }
                            source.close();
                        } catch (Exception e) {
                            throw new Exception("error move file local");
                        }
                    }
                    FileMetadataArchiveRepository repo = FileMetadataArchiveRepository.getInstance();
                    // Display name is prefix + "_" + epoch millis + ".m4a", so prefix "track" at
                    // time 12345 gives "track_12345.m4a".
                    FileMetadataArchiveRepository.insertArchive(
                            targetFolder.concat("_" + new Date().getTime()).concat(".").concat("m4a"),
                            outFile.getAbsolutePath(),
                            "audio/m4a",
                            outFile.getName(),
                            outFile.length(),
                            finalPath,
                            new Date().getTime(),
                            "m4a",
                            false,
                            "");
                    // The Pair holds a success flag and the final file.
                    emitter.onSuccess(new Pair(true, outFile));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Release is wrapped so that a failing release cannot hide the original
                    // exception.
                    if (muxer != null) {
                        try {
                            muxer.release();
                        } catch (Exception ignored) {
                        }
                    }
                    // Both the temp and the output file are removed so no partial file is left
                    // behind. A Single created from this source delivers the rethrown exception as
                    // onError.
                    tempFile.delete();
                    outFile.delete();
                    throw e;
                } finally {
                    // The extractor is released whether muxing succeeds or fails.
                    if (extractor != null) extractor.release();
                }
                break;
            case 3:
                // In this branch d is the target folder path relative to root, and e is a storage
                // path string or null, also passed to moveFolder.
                MediaFileItem mediaFileItem = (MediaFileItem) c;
                String targetFolderPath = (String) d;
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) b;
                try {
                    FileMetadataArchive archiveItem = (FileMetadataArchive) mediaFileItem.model;
                    FileMetadataArchive finalArchiveItem = archiveItem;
                    boolean isOnRoot = false;
                    String pathFile = archiveItem.getPathFile();
                    // The root is everything before the last occurrence of the relative folder in
                    // the file path. For example, "/r/x/Dir/a" with "Dir" gives "/r/x/". If the
                    // relative folder is absent, lastIndexOf returns -1, substring throws, and the
                    // error path runs.
                    String rootPath = pathFile.substring(0, pathFile.lastIndexOf(((FileMetadataArchive) mediaFileItem.model).getPathFolderRelativeToRoot()));
                    // The item counts as on root only when external storage is available and its
                    // path equals the computed root, ignoring case.
                    if (AppUtils.getExternalStoragePath(TDownloadedApplication.getInstance().getApplicationContext()) != null
                            && rootPath.equalsIgnoreCase(AppUtils.getExternalStoragePath(TDownloadedApplication.getInstance().getApplicationContext()))) {
                        isOnRoot = true;
                    }
                    // Nothing to move when the item is already in the target folder on the same storage
                    if (!targetFolderPath.equalsIgnoreCase(finalArchiveItem.getPathFolderRelativeToRoot())
                            || !((this.e != null && isOnRoot) || (this.e == null && !isOnRoot))) {
                        // A doubled slash is collapsed, so "Music/" joined with "a" becomes
                        // "Music/a".
                        String newPath = targetFolderPath.concat("/").concat(mediaFileItem.path).replace("//", "/");
                        archivePresenter.moveFolder(finalArchiveItem.getPathFile(), newPath, (String) this.e);
                        // The source is deleted only after moveFolder returns without throwing.
                        FileUtils.delete(new File(finalArchiveItem.getPathFile()));
                    }
                    emitter.onSuccess(true);
                } catch (Exception e) {
                    // The original exception is dropped, and only this generic message reaches the
                    // subscriber.
                    emitter.onError(new Exception("error move folder local"));
                }
                break;
            case 2:
                // Here c is the local folder item, d the cloud account, and e the destination
                // cloud folder.
                MediaFileItem mediaFileItem2 = (MediaFileItem) c;
                CloudAccount cloudAccount = (CloudAccount) d;
                CloudServiceObject cloudServiceObject = (CloudServiceObject) e;
                ArchiveFolderPresenter archivePresenter2 = (ArchiveFolderPresenter) b;
                CloudServiceManager cloudManager = archivePresenter2.cloudServiceManager;
                try {
                    File dirFile = new File(((FileMetadataArchive) mediaFileItem2.model).getPathFile());
                    // Every file found under the folder is mapped to its stored metadata by path.
                    ArrayList<File> files = FileUtils.listFilesRecursively(dirFile);
                    ArrayList<FileMetadataArchive> archives = new ArrayList();
                    for (File f : files) {
                        archives.add(FileMetadataArchiveRepository.findByPath(f.getPath()));
                    }
                    Log.d("archivepresenter", "size meta: " + archives.size());
                    for (FileMetadataArchive fma : archives) {
                        String fileName;
                        LocalFileSource localFileSource;
                        String mime;
                        boolean isMpegTs = false;
                        // "mpv" entries are first exported synchronously through get() and
                        // uploaded as MPEG-TS. A trailing ".mpv" of the lowercased name becomes ".ts", so
                        // "clip.mpv" becomes "clip.ts".
                        if (fma.getExtensionFile().equalsIgnoreCase("mpv")) {
                            isMpegTs = true;
                            // blockingGet blocks this thread until the export finishes and yields
                            // the exported file's path.
                            String tsPath = (String) Single.create(new ArchiveFileExporter(fma, 2)).blockingGet();
                            localFileSource = new LocalFileSource(tsPath);
                            fileName = fma.getNameFile().toLowerCase().replaceAll("\\.mpv$", ".ts");
                            mime = "video/MP2T";
                        } else {
                            fileName = fma.getNameFile().toLowerCase();
                            localFileSource = new LocalFileSource(fma.getPathFile());
                            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fma.getExtensionFile());
                            boolean hasMimeType = MimeTypeMap.getSingleton().hasMimeType(fma.getMimeTypeFile());
                            if (hasMimeType) {
                                mime = fma.getMimeTypeFile();
                            } else if (mime == null && !hasMimeType) {
                                mime = "*/*";
                            }
                        }
                        // A non-empty stored extension is appended only when the name has none,
                        // and the result is sanitized.
                        if (!FileNameHelper.hasExtension(fileName) && !fma.getExtensionFile().equalsIgnoreCase("")) {
                            fileName = NameSanitizer.sanitize(fileName.concat(".").concat(fma.getExtensionFile()));
                        }
                        // Builds the folder path relative to the uploaded root. Dir "/a/Photos"
                        // with file "/a/Photos/sub/x.jpg" gives "/sub/x.jpg", then "/sub", then
                        // "Photos/sub".
                        String localRelative = fma.getPathFile().replace(dirFile.getPath(), "");
                        localRelative = localRelative.substring(0, localRelative.lastIndexOf("/"));
                        localRelative = dirFile.getName().concat(localRelative);
                        Log.d("archivepresenter", "local relative: " + localRelative);
                        AbstractCloudService cloudService = cloudManager.getService(cloudAccount);
                        UploadTask uploadTask = cloudManager.resolutionTransferManager.createTask(cloudService, localFileSource, fileName, cloudServiceObject, mime, cloudAccount.id, localRelative, false, isMpegTs);
                        Single<Boolean> uploadSingle = cloudManager.resolutionTransferManager.addTask(uploadTask);
                        AppExecutor.getInstance();
                        // Each upload runs on the io scheduler without being awaited. Errors
                        // become false and are discarded.
                        uploadSingle.subscribeOn(Schedulers.io()).onErrorReturnItem(false).subscribe();
                    }
                    // Success is reported once every task is queued, not when the uploads
                    // complete.
                    emitter.onSuccess(true);
                } catch (Exception e) {
                    emitter.onError(e);
                }
                break;
        }
    }

    /**
     * Casts d and e, then passes them with b, c and the click arguments to the static method
     * a_2.a.
     */
    @Override
    public void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 adapter, com.applovin.impl.mediation.debugger.ui.d.c_2 testAdListItemViewModel) {
        com.applovin.impl.mediation.debugger.b.a.a_2 cloudAccount = (com.applovin.impl.mediation.debugger.b.a.a_2) d;
        com.applovin.impl.mediation.debugger.b.a.b accountEntry = (com.applovin.impl.mediation.debugger.b.a.b) e;
        a_2.a(
                (a_2) b,
                (n_2) c,
                cloudAccount,
                accountEntry,
                adapter,
                testAdListItemViewModel);
    }
}
