package app.download;

import android.util.Log;

import app.download2.DownloadCall;
import app.download2.DownloadListener2;
import app.download2.DownloadRequest;
import app.download2.FileDestination;
import app.download3.OkUrlDownloader;
import app.speed.SpeedMeter;

import cloud.AbstractCloudService;
import cloud.PathTransferInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.downloader.CannotResumeException;
import it.ixnenex.downloader.DestinationIOException;
import it.ixnenex.downloader.HttpIOException;
import it.ixnenex.downloader.InsufficientSpaceException;
import it.ixnenex.downloader.InvalidContentRangeException;
import it.ixnenex.downloader.ResourceChangedException;
import it.ixnenex.downloader.UnsuccessfulStatusCodeException;
import it.ixnenex.downloader.UnsupportedRangeException;
import it.ixnenex.transfermanager.TransferInfo;
import it.ixnenex.transfermanager.TransferManagerInterface;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import transfers.DropboxTransferInfo;

/**
 * Base of the cloud download tasks (Dropbox, Google Drive, OneDrive) and of the HLS task. The
 * subclass builds the request and calls download(); this class runs it and
 * turns the engine's callbacks into states, failure reasons and notifications.
 * <p>
 * Internal states and the status they report: 1 new (1001), 2 queued (1007), 3 running (1003),
 * 4 finalizing (1012), 5 completed (1005), 6 failed (1006), 7 paused by the user (1004), 8
 * waiting for the network (1010), 9 cancelled (1008), 10 and 11 stopped (1002), 12 forced (1011),
 * 13 waiting to retry (1013).
 */
public abstract class DownloadEnums<S extends AbstractCloudService> extends BaseTransferTask<TransferInfo>
        implements DropboxTransferInfo, PathTransferInfo {

    public static final long PROGRESS_INTERVAL_MS = 250L;
    public static final int MAX_RETRIES = 3;

    public S service;
    public TransferManagerInterface transferManager;

    // Values given by the factories
    public String accountId;
    public CloudServiceObject serviceObject;
    public File localFile;
    public String basePath;
    public String directoryPath;
    public int parallelism;
    public boolean rangeSupported;
    public boolean useFileNameHint;
    public boolean finalizing;
    public HttpUrl url;
    public DownloadRequest.Destination destination;
    public Integer destinationType;

    // Resume data, written by the engine callbacks
    public String etag;
    public Date lastModified;
    public long contentLength;

    public DownloadFailureReason failureReason;
    public DownloadPauseReason pauseReason;
    public int attempts;

    // Running download
    public OkUrlDownloader downloader;
    public DownloadRequest request;
    public DownloadCall call;
    public Disposable subscription;
    public Disposable retrySubscription;
    public long lastProgressTime;

    public DownloadEnums(S service) {
        this.service = service;
        this.state = 1;
    }

    /**
     * "DropBox", "GoogleDrive", "OneDrive" or "" for tasks without a cloud service.
     */
    public abstract String getServiceName();

    public void setMode(int mode) {
        state = mode;
        if (localFile != null && localFile.getParent() != null) {
            directoryPath = localFile.getParent();
        }
        if (destination instanceof FileDestination && destinationType == null) {
            destinationType = 1;
        }
    }

    // Running

    /**
     * Starts request with downloader; each subclass calls it once the request is built.
     */
    public void download() {
        downloader.startDownload(request, new EngineListener());
    }

    @Override
    public void pause() {
        // The state set by the manager tells why: 7 is a user pause, anything else waits for the
        // network.
        pauseReason = state == 7 ? DownloadPauseReason.BY_USER : DownloadPauseReason.WAITING_NETWORK;
        disposeRetry();
        cancelCall();
        notifyStatus(this);
    }

    @Override
    public void cancel() {
        disposeRetry();
        cancelCall();
        if (subscription != null) {
            subscription.dispose();
        }
        state = 9;
        notifyStatus(this);
        // The partial data is deleted after the status went out.
        resetResume(this);
    }

    public void cancelCall() {
        if (call != null) {
            call.cancel();
        }
        call = null;
    }

    public void disposeRetry() {
        if (retrySubscription != null) {
            retrySubscription.dispose();
            retrySubscription = null;
        }
    }

    /**
     * Deletes the partial data and forgets every resume value, so the next start downloads from
     * byte 0.
     */
    public void resetResume(DownloadEnums task) {
        if (task.destination instanceof FileDestination) {
            FileDestination fileDestination = (FileDestination) task.destination;
            int parts = Math.max(1, task.parallelism);
            for (int i = 0; i < parts; i++) {
                fileDestination.deleteSegment(i);
            }
            new File(fileDestination.file.getAbsolutePath()).delete();
        }
        task.bytesDone = 0L;
        task.contentLength = 0L;
        task.etag = null;
        task.lastModified = null;
        task.finalizing = false;
    }

    /**
     * Listener given to the engine: it keeps the resume data up to date.
     */
    public final class EngineListener implements DownloadListener2 {
        /**
         * The engine reports onStart when the file is whole (a single part written, or the parts
         * merged), as DownloadTask reads it.
         */
        @Override
        public void onStart(DownloadCall finished) {
            setCall(finished);
            failureReason = null;
            pauseReason = null;
            attempts = 0;
            finalizing = false;
            if (contentLength > 0) {
                setBytes(contentLength);
            }
            state = 5;
            notifyStatus(DownloadEnums.this);
        }

        @Override
        public void onConnected(DownloadCall connected, int segmentCount, long totalBytes, Date serverLastModified, String eTag) {
            setCall(connected);
            failureReason = null;
            pauseReason = null;
            lastProgressTime = 0L;
            speedMeter = new SpeedMeter();
            setValidators(serverLastModified, eTag);
            if (totalBytes > 0) {
                setContentLength(totalBytes);
            }
            state = 3;
            try {
                if (totalBytes != -1 && destination != null) {
                    // The full length, one segment's share for the merge, and what the other
                    // running transfers still need.
                    long reserved = transferManager != null ? transferManager.calculateReservedSpace() : 0L;
                    destination.ensureAvailableSpace(totalBytes + totalBytes / Math.max(1, segmentCount) + reserved);
                }
            } catch (InsufficientSpaceException e) {
                state = 6;
                failureReason = DownloadFailureReason.INSUFFICIENT_SPACE;
                connected.cancel();
            }
            notifyStatus(DownloadEnums.this);
        }

        @Override
        public void onProgress(DownloadCall running, long progress, long total) {
            setCall(running);
            setBytes(progress);
            if (total > 0) {
                setContentLength(total);
            }
            if (speedMeter != null) {
                speedMeter.update(progress);
            }
            long now = System.currentTimeMillis();
            if (now - lastProgressTime >= PROGRESS_INTERVAL_MS) {
                lastProgressTime = now;
                notifyProgress(DownloadEnums.this);
            }
        }

        /** Every part is downloaded; the engine merges them next and then reports onStart. */
        @Override
        public void onComplete(DownloadCall completed) {
            setCall(completed);
            failureReason = null;
            pauseReason = null;
            finalizing = true;
            state = 4;
            notifyStatus(DownloadEnums.this);
        }

        @Override
        public void onError(DownloadCall failed, Exception error) {
            // A call cancelled by pause, cancel or the space check reports an error that changes nothing.
            if (failed != null && failed.isCanceled() && (state == 7 || state == 8 || state == 9 || state == 2 || state == 6)) {
                return;
            }
            Log.w("DownloadEnums", getServiceName() + " download failed: " + error);
            call = null;
            failureReason = failureReasonOf(error);
            state = 6;
            if (failureReason == DownloadFailureReason.HTTP_EXCEPTION) {
                int network = transferManager != null ? transferManager.getCurrentNetworkTransferStatusFromManager() : 0;
                if (network != 0) {
                    // The connection was lost: wait for the network instead of failing.
                    state = 8;
                    pauseReason = network == 2 ? DownloadPauseReason.WAITING_NETWORK : DownloadPauseReason.WAITING_WIFI;
                    failureReason = null;
                    attempts = 0;
                } else if (attempts < MAX_RETRIES) {
                    attempts++;
                    state = 13;
                    pauseReason = DownloadPauseReason.WAITING_EB_RETRY;
                    failureReason = null;
                    scheduleRetry();
                } else {
                    state = 10;
                }
            } else if (failureReason == DownloadFailureReason.RESOURCE_CHANGED
                    || failureReason == DownloadFailureReason.INVALID_CONTENT_RANGE
                    || failureReason == DownloadFailureReason.CANNOT_RESUME
                    || failureReason == DownloadFailureReason.UNSUPPORTED_RANGE
                    || failureReason == DownloadFailureReason.DESTINATION_EXCEPTION) {
                // The partial file cannot be continued.
                attempts = 0;
                resetResume(DownloadEnums.this);
            }
            notifyStatus(DownloadEnums.this);
        }
    }

    /**
     * Retries after a randomized exponential backoff: about 1 s, 2 s and 4 s, each between half
     * and one and a half times that. The retry only runs if nothing moved the task meanwhile.
     */
    public void scheduleRetry() {
        disposeRetry();
        double base = 1000.0 * Math.pow(2, attempts - 1);
        long delay = (long) (base * 0.5 + Math.random() * base);
        retrySubscription = Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (state == 13) {
                    state = 2;
                    resume();
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    public void setCall(DownloadCall running) {
        call = running;
    }

    public void setBytes(long bytes) {
        bytesDone = bytes;
    }

    public void setValidators(Date serverLastModified, String eTag) {
        lastModified = serverLastModified;
        etag = eTag;
    }

    public void setContentLength(long length) {
        contentLength = length;
    }

    public static DownloadFailureReason failureReasonOf(Exception error) {
        Throwable cause = error;
        // Errors wrapped by Rx keep the engine's exception as their cause.
        while (cause != null && !(cause instanceof IOException) && cause.getCause() != null
                && cause.getClass() == Exception.class) {
            cause = cause.getCause();
        }
        if (cause instanceof CannotResumeException) return DownloadFailureReason.CANNOT_RESUME;
        if (cause instanceof DestinationIOException) return DownloadFailureReason.DESTINATION_EXCEPTION;
        if (cause instanceof HttpIOException) return DownloadFailureReason.HTTP_EXCEPTION;
        if (cause instanceof InsufficientSpaceException) return DownloadFailureReason.INSUFFICIENT_SPACE;
        if (cause instanceof InvalidContentRangeException) return DownloadFailureReason.INVALID_CONTENT_RANGE;
        if (cause instanceof ResourceChangedException) return DownloadFailureReason.RESOURCE_CHANGED;
        if (cause instanceof UnsuccessfulStatusCodeException) return DownloadFailureReason.BAD_STATUS_CODE;
        if (cause instanceof UnsupportedRangeException) return DownloadFailureReason.UNSUPPORTED_RANGE;
        if (cause instanceof retrofit2.HttpException) return DownloadFailureReason.HTTP_EXCEPTION;
        if (cause instanceof IOException) return DownloadFailureReason.IO;
        return DownloadFailureReason.UNKNOWN;
    }

    // Status

    @Override
    public int getTransferStatus() {
        switch (state) {
            case 1: return 1001;
            case 2: return 1007;
            case 3: return 1003;
            case 4: return 1012;
            case 5: return 1005;
            case 6: return 1006;
            case 7: return 1004;
            case 8: return 1010;
            case 9: return 1008;
            case 12: return 1011;
            case 13: return 1013;
            default: return 1002;
        }
    }

    @Override
    public void setTransferTaskStatus(int status) {
        switch (status) {
            case 1001: state = 1; break;
            case 1002: state = 11; break;
            case 1003: state = 3; break;
            case 1004: state = 7; break;
            case 1005: state = 5; break;
            case 1006: state = 6; break;
            case 1007: state = 2; break;
            case 1008: state = 9; break;
            case 1010: state = 8; break;
            case 1011: state = 12; break;
            case 1012: state = 4; break;
            case 1013: state = 13; break;
            default: break;
        }
    }

    @Override
    public int getTransferTaskStatus() {
        return getTransferStatus();
    }

    @Override
    public void notifyStatus(it.ixnenex.transfermanager.TransferTask task) {
        super.notifyStatus(task);
    }

    @Override
    public void notifyProgress(it.ixnenex.transfermanager.TransferTask task) {
        super.notifyProgress(task);
    }

    // Info

    @Override
    public TransferInfo info() {
        return this;
    }

    /**
     * -1 while the length is unknown.
     */
    @Override
    public long getTotalBytes() {
        if (contentLength > 0) {
            return contentLength;
        }
        return serviceObject != null && serviceObject.getSize() > 0 ? serviceObject.getSize() : -1L;
    }

    @Override
    public int getProgressInPercentage() {
        long total = getTotalBytes();
        if (total <= 0) {
            return 0;
        }
        return (int) Math.min(100L, bytesDone * 100L / total);
    }

    @Override
    public String getFailureReasonCode() {
        return failureReason != null ? failureReason.name() : "";
    }

    @Override
    public String getPauseReasonCode() {
        return pauseReason != null ? pauseReason.name() : "";
    }

    @Override
    public String getIdentifier() {
        return uuid;
    }

    @Override
    public String getName() {
        return serviceObject != null ? serviceObject.getName() : null;
    }

    @Override
    public String getMimeType() {
        return serviceObject != null ? serviceObject.getMimeType() : null;
    }

    /**
     * Where the file is on the device: the working file while downloading, and the path the
     * archive gave it once completed.
     */
    @Override
    public String getLocalPath() {
        if (state == 5 && serviceObject != null && serviceObject.getPath() != null) {
            return serviceObject.getPath();
        }
        return localFile != null ? localFile.getAbsolutePath() : null;
    }

    @Override
    public String getFilePath() {
        return getLocalPath();
    }

    @Override
    public String getTransferPath() {
        return getLocalPath();
    }

    /**
     * The name without its extension; "clip.mp4" gives "clip".
     */
    public String getBaseName() {
        String name = getName();
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Why a download failed; stored by name.
     */
    public enum DownloadFailureReason {
        IO,
        INSUFFICIENT_SPACE,
        DESTINATION_EXCEPTION,
        HTTP_EXCEPTION,
        BAD_STATUS_CODE,
        RESOURCE_CHANGED,
        INVALID_CONTENT_RANGE,
        CANNOT_RESUME,
        UNSUPPORTED_RANGE,
        UNKNOWN
    }

    /**
     * Why a download is not running; stored by name.
     */
    public enum DownloadPauseReason {
        BY_USER,
        WAITING_NETWORK,
        WAITING_WIFI,
        WAITING_EB_RETRY,
        WAITING_LIMIT_RETRY
    }
}
