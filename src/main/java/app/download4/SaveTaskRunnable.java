/*
 * Turns one DownloadEnums task into a TDownloaderDownloadItem and saves it through the manager's
 * RealmHelper. run holds DownloadTransferManager.lock for the whole build and save and blocks
 * until the save has finished, so saves from different threads never interleave. HLS tasks are
 * stored as a playlist with segment records. Every other task is stored as a single URL download
 * with its progress, flags, server metadata and target paths.
 */
package app.download4;

import app.billing.ActionDispatcher;
import app.download.DownloadEnums;
import app.download.M3U8DownloadTask;
import app.download2.FileDestination;
import app.hls.MediaPlaylist;
import app.transfers.RealmHelper;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.realm.RealmList;
import it.ixnenex.tdownloader.model.HlsMediaPlaylistSegmentStorageData;
import it.ixnenex.tdownloader.model.HlsMediaPlaylistStorageData;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;

import java.util.Date;
import java.util.UUID;

import okhttp3.HttpUrl;

import timber.log.Timber;

public final class SaveTaskRunnable implements Action {
    public final DownloadEnums task;

    public final DownloadTransferManager transferManager;

    public SaveTaskRunnable(DownloadTransferManager downloadTransferManager, DownloadEnums task) {
        this.transferManager = downloadTransferManager;
        this.task = task;
    }

    @Override
    public final void run() {
        // Because the lock is held across the blockingGet below, another save waits until this one
        // has been written.
        synchronized (transferManager.lock) {
            Timber.i("THREAD USED: " + Thread.currentThread().getId() + " , " + Thread.currentThread().getId());
            final TDownloaderDownloadItem downloadItem = new TDownloaderDownloadItem();
            downloadItem.setUuid(task.uuid);
            // 1001 is the starting state; both branches replace it with task.state.
            downloadItem.setState(1001);
            downloadItem.setStartTimeOperation(new Date().getTime());

            //se task é hls
            if (task instanceof M3U8DownloadTask) {
                downloadItem.setUuid(task.uuid);

                //playlist potrebbe contenere una serie di segmenti
                HlsMediaPlaylistSegmentStorageData initSegmentStorage = null;
                // Each segment becomes a storage record with its own random UUID, kept in playlist
                // order; a playlist with no segments gives an empty list.
                RealmList<HlsMediaPlaylistSegmentStorageData> segments = new RealmList<>();
                for (int i = 0; i < ((M3U8DownloadTask) task).playlist.segments.size(); i++) {
                    final MediaPlaylist.Segment seg = ((M3U8DownloadTask) task).playlist.segments.get(i);
                    HlsMediaPlaylistSegmentStorageData segmentStorageData = new HlsMediaPlaylistSegmentStorageData(
                            String.valueOf(UUID.randomUUID()),
                            seg.url,
                            seg.durationUs,
                            seg.relativeDiscontinuitySequence,
                            seg.relativeStartTimeUs,
                            seg.encrypted,
                            seg.keyUrl,
                            seg.iv,
                            seg.byteRangeOffset,
                            seg.byteRangeLength
                    );
                    segments.add(segmentStorageData);
                }
                // The init segment, when there is one, is stored apart from the list; otherwise
                // null is passed on.
                if (((M3U8DownloadTask) task).playlist.initSegment != null) {
                    MediaPlaylist.Segment seg = ((M3U8DownloadTask) task).playlist.initSegment;
                    HlsMediaPlaylistSegmentStorageData segmentStorageData = new HlsMediaPlaylistSegmentStorageData(
                            String.valueOf(UUID.randomUUID()),
                            seg.url,
                            seg.durationUs,
                            seg.relativeDiscontinuitySequence,
                            seg.relativeStartTimeUs,
                            seg.encrypted,
                            seg.keyUrl,
                            seg.iv,
                            seg.byteRangeOffset,
                            seg.byteRangeLength
                    );
                    initSegmentStorage = segmentStorageData;
                }
                MediaPlaylist playlist = ((M3U8DownloadTask) task).playlist;
                HlsMediaPlaylistStorageData playlistStorageData = new HlsMediaPlaylistStorageData(
                        String.valueOf(UUID.randomUUID()),
                        playlist.playlistType,
                        playlist.url,
                        playlist.startOffsetUs,
                        playlist.startTimeUs,
                        playlist.hasDiscontinuitySequence,
                        playlist.discontinuitySequence,
                        playlist.mediaSequence,
                        playlist.version,
                        playlist.targetDurationUs,
                        playlist.hasEndTag,
                        playlist.hasProgramDateTime,
                        initSegmentStorage, segments);
                downloadItem.setPlaylistToDownload(playlistStorageData);
                downloadItem.setNameFile(((M3U8DownloadTask) task).fileName);
                downloadItem.setDestinationPath(((M3U8DownloadTask) task).folderPath);
                downloadItem.setDirectoryPath(((M3U8DownloadTask) task).outputDirectory);
                downloadItem.setDestinationPath(((M3U8DownloadTask) task).folderPath);
                downloadItem.setState(task.state);
                // typeDownload is set only for HLS tasks; the plain branch leaves it at the item's
                // default.
                downloadItem.setTypeDownload(1);
            } else {
                // Plain downloads copy the account, byte progress, range and segment settings,
                // network permissions, and server metadata such as ETag, content length and
                // last-modified.
                HttpUrl url = task.url;
                downloadItem.setAccountName(task.accountId);
                downloadItem.setState(task.state);
                downloadItem.setLastByteDownload(task.bytesDone);
                // A null URL leaves urlToDownload unset instead of storing anything for it.
                if (url != null) {
                    downloadItem.setUrlToDownload(url.toString());
                }
                downloadItem.setNameFile(task.getName());
                downloadItem.setAllowRange(task.rangeSupported);
                downloadItem.setUseFileNameHint(task.useFileNameHint);
                downloadItem.setSegments(task.parallelism);
                downloadItem.setAllowTransferIn3G((task.getAllowTransferIn3g()));
                downloadItem.setAllowTransferOverLimit((task.getAllowTransferOverLimitation()));
                // Reasons are stored by enum name, and only when they are set.
                if (task.failureReason != null)
                    downloadItem.setFailureReason(task.failureReason.name());
                if (task.pauseReason != null)
                    downloadItem.setPauseReason(task.pauseReason.name());
                // toStorageObject gives the nested object a new UUID on every save, and
                // serviceObject must not be null.
                downloadItem.setItemToDownload(DownloadTransferManager.toStorageObject(task.serviceObject));
                downloadItem.setEtag(task.etag);
                downloadItem.setFinalizing(task.finalizing);
                downloadItem.setContentLenght(task.contentLength);
                downloadItem.setLastModified(task.lastModified);
                // localFile and its parent must not be null, otherwise this throws inside the lock
                // and nothing is saved.
                downloadItem.setDirectoryPath(task.localFile.getParentFile().getPath());
                downloadItem.setDestinationPath(task.basePath);
                // destinationType is set to 1 only for a FileDestination; other destinations keep
                // the item's default.
                if (task.destination instanceof FileDestination) {
                    downloadItem.setDestinationType(1);
                }
            }

            RealmHelper taskHelper = this.transferManager.taskStore;
            // Single.create runs the dispatcher and blockingGet waits on this thread for its
            // result, so the Completable from addTask completes only after the write, and an error
            // from the write is rethrown here.
            ActionDispatcher callback = new ActionDispatcher(taskHelper, null, downloadItem, 15);
            Single.create(callback).blockingGet();
        }
    }
}
