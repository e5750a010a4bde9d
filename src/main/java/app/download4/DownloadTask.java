/*
 * Runs one download through an OkUrlDownloader. startDownload builds a DownloadRequest, either
 * fresh or resuming from the saved validators and length, and startRequest hands it to the engine.
 * The anonymous DownloadListener2 turns engine callbacks into the integer state plus failure and
 * pause codes, then publishes them through the inherited notifyStatus and notifyProgress. A
 * per-task HandlerThread with TaskHandler runs delayed retries after HTTP I/O errors; it is
 * created on demand and quit on start or on unretryable errors. requestPending, checked under
 * stateLock, keeps startRequest from launching a second request, and toTransferStatus and
 * setTransferTaskStatus map internal states to the manager's 1001–1013 codes.
 */
package app.download4;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.consent.ErrorLogger;
import app.download.BaseTransferTask;
import app.download.DownloadEnums;
import app.download2.DownloadCall;
import app.download2.DownloadListener2;
import app.download2.DownloadRequest;
import app.download2.FileDestination;
import app.download3.OkUrlDownloader;
import app.speed.SpeedMeter;

import it.ixnenex.downloader.CannotResumeException;
import it.ixnenex.downloader.DestinationIOException;
import it.ixnenex.downloader.HttpIOException;
import it.ixnenex.downloader.InsufficientSpaceException;
import it.ixnenex.downloader.InvalidContentRangeException;
import it.ixnenex.downloader.ResourceChangedException;
import it.ixnenex.downloader.UnsuccessfulStatusCodeException;
import it.ixnenex.downloader.UnsupportedRangeException;
import it.ixnenex.tdownloader.model.BrowserDownloadItem;
import it.ixnenex.transfermanager.TransferInfo;
import it.ixnenex.transfermanager.TransferManagerInterface;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import io.reactivex.Observable;

public final class DownloadTask extends BaseTransferTask implements DownloadInfo {
    public TransferManagerInterface transferManager;
    public boolean allowRange;
    public OkUrlDownloader engine;
    public final OkHttpClient httpClient;
    /**
     * Checked and set under stateLock in startRequest; while true, further startRequest calls
     * return without reaching the engine. Cleared by onStart, onError, pause, cancel and the
     * startDownload failure path.
     */
    public boolean requestPending = false;
    public BrowserDownloadItem item;
    public DownloadRequest request;
    public DownloadCall call;
    public Boolean convertToAudio = false;
    public final Object stateLock = new Object();
    public final Object callbackLock = new Object();
    /**
     * Wall-clock milliseconds of the last progress notification; zeroed in onConnected so the
     * first progress callback always notifies.
     */
    public long lastProgressTime;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Used both as the connection count for the request and as the number of segment files
     * resetFile deletes.
     */
    public int segmentCount;
    /**
     * -1 until known; overwritten by every onProgress total and set to 0 whenever partial data is
     * discarded.
     */
    public long totalBytes = -1;
    public Date lastModified;
    public String etag;
    public DownloadEnums.DownloadFailureReason failureCode = null;
    public DownloadEnums.DownloadPauseReason pauseCode = null;
    public File file;
    public transient FileDestination fileStore;
    public boolean resumable;
    /**
     * One-shot flag, cleared the first time a resuming request fails with a range or validator
     * error.
     */
    public boolean retryOnLimit;
    public boolean finished;
    /**
     * Counts automatic HTTP I/O retries; onError stops scheduling them once it reaches 3.
     */
    public int retryCount;
    public TaskHandler handler;
    public HandlerThread handlerThread;

    public DownloadTask(OkHttpClient cl) {
        httpClient = cl;
    }

    /**
     * Deletes segment files 0 to segmentCount-1 through fileStore, then the destination file
     * itself; with segmentCount 0 only the main file is removed. Delete results are not checked.
     */
    public static void resetFile(DownloadTask task) {
        for (int i = 0; i < task.segmentCount; ++i)
            task.fileStore.deleteSegment(i);
        FileDestination fd = task.fileStore;
        new File(fd.file.getAbsolutePath()).delete();
    }

    /**
     * Creates the retry handler thread if needed and a new engine on every call, then builds the
     * request. Callers such as resume set state before calling, which decides below whether the
     * saved partial data is resumed or discarded.
     */
    public void startDownload() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("DownloadTaskHandler");
            handlerThread.start();
            handler = new TaskHandler(handlerThread.getLooper());
        }

        engine = new OkUrlDownloader(httpClient, executor);
        try {
            DownloadRequest.Builder builder = new DownloadRequest.Builder();
            builder.setUrl(item.getUrl());
            builder.connections = segmentCount;
            builder.destination = fileStore;
            builder.rangeSupported = allowRange;
            // State 1 skips the resume logic and always builds a plain request.
            if (state != 1) {
                if (lastModified != null || etag != null || allowRange) {
                    // These four failures mean the saved partial data cannot be continued, so it
                    // is discarded and the task restarts from state 1 while still reporting the
                    // last failure reason. The request built below carries no resume data.
                    if (failureCode == DownloadEnums.DownloadFailureReason.RESOURCE_CHANGED || failureCode == DownloadEnums.DownloadFailureReason.INVALID_CONTENT_RANGE || failureCode == DownloadEnums.DownloadFailureReason.CANNOT_RESUME || failureCode == DownloadEnums.DownloadFailureReason.UNSUPPORTED_RANGE) {
                        DownloadEnums.DownloadFailureReason currentError = failureCode;
                        totalBytes = 0;
                        lastModified = null;
                        etag = null;
                        retryCount = 0;

                        resetFile(this);
                        state = 1;
                        failureCode = currentError;
                        notifyStatus(this);
                    } else {
                        // Resume needs a known length: with totalBytes 0 or -1 the engine gets -1
                        // and resumable false, so only the validators travel with the request.
                        if (totalBytes > 0)
                            builder.resume(lastModified, etag, totalBytes, resumable);
                        else
                            builder.resume(lastModified, etag, -1, false);
                    }
                } else {
                    // Without validators or range support nothing can be resumed, so the partial
                    // data is deleted and the download starts over.
                    resetFile(this);
                    state = 1;
                    notifyStatus(this);
                }
            }
            // Any exception from building or starting lands in the catch below, which marks the
            // task failed (state 6) and clears requestPending so a later start is not blocked.
            request = builder.build();

            startRequest();

        } catch (Exception e) {
            ErrorLogger.logException(e);
            synchronized (stateLock) {
                requestPending = false;
            }
            state = 6;
            notifyStatus(this);
        }
    }

    public void startRequest() {
        // The check and the set happen under one lock, so concurrent callers such as resume and
        // the retry handler start at most one request.
        synchronized (stateLock) {
            if (requestPending) return;
            requestPending = true;
        }

        engine.startDownload(request, new DownloadListener2() {
            @Override
            public void onStart(DownloadCall cl) {
                call = cl;
                synchronized (stateLock) {
                    requestPending = false;
                }

                failureCode = null;
                pauseCode = null;
                // State 4 maps to 1012 and 5 to 1005 in toTransferStatus.
                if (convertToAudio)
                    state = 4;
                else
                    state = 5;

                notifyStatus(DownloadTask.this);
                // Quitting the looper discards any pending retry message; a later HTTP error
                // recreates the thread.
                if (handlerThread != null)
                    handlerThread.quit();
                handler = null;
                handlerThread = null;
            }

            @Override
            public void onConnected(DownloadCall cl, int segments, long length, Date lModified, String eTag) {
                synchronized (stateLock) {
                    requestPending = true;
                }

                pauseCode = null;
                failureCode = null;
                lastProgressTime = 0L;
                // A fresh SpeedMeter per connection keeps speed readings from carrying over
                // between attempts.
                speedMeter = new SpeedMeter();
                call = cl;
                lastModified = lModified;
                etag = eTag;
                state = 3;

                try {
                    if (length != -1) {
                        // Reserves the length plus one segment's share plus the manager's reserve;
                        // for example 100 MB over 4 segments needs 125 MB plus the reserve. An
                        // unknown length (-1) skips the check.
                        fileStore.ensureAvailableSpace(length + length / segments + transferManager.calculateReservedSpace());
                    }

                    state = 3;
                } catch (InsufficientSpaceException e) {
                    state = 6;
                    failureCode = DownloadEnums.DownloadFailureReason.INSUFFICIENT_SPACE;
                    call.cancel();
                    requestPending = false;
                }
                notifyStatus(DownloadTask.this);
            }

            @Override
            public void onProgress(DownloadCall cl, long downloaded, long total) {
                call = cl;
                totalBytes = total;
                synchronized (stateLock) {
                    requestPending = true;
                }

                bytesDone = downloaded;
                try {
                    // Failures of the meter, for example before onConnected has created it, are
                    // printed and swallowed so bytesDone is still recorded.
                    speedMeter.update(downloaded);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long currentTime = System.currentTimeMillis();

                // Throttles notifications to one per 250 ms; callbacks at 1000, 1100 and 1260 ms
                // notify at 1000 and 1260 only.
                if (currentTime - lastProgressTime >= 250L) {
                    lastProgressTime = currentTime;
                    notifyProgress(DownloadTask.this);
                    notifyStatus(DownloadTask.this);
                }
            }

            @Override
            public void onComplete(DownloadCall cl) {
                call = cl;
                pauseCode = null;
                failureCode = null;
                synchronized (stateLock) {
                    requestPending = true;
                }
                // Completion uses state 4, the same state onStart uses for audio conversion.
                state = 4;
                notifyStatus(DownloadTask.this);
            }

            @Override
            public void onError(DownloadCall cl, Exception error) {
                // A call cancelled by the space check reports an error that changes nothing.
                if (cl != null && cl.isCanceled() && state == 6) {
                    return;
                }
                error.printStackTrace();
                call = cl;
                synchronized (stateLock) {
                    requestPending = false;
                }

                // State 6 is the default; the branches below may change it to a waiting or retry
                // state.
                state = 6;
                // Every IOException starts as IO and is narrowed by the subclass checks that
                // follow.
                if (error instanceof IOException) {
                    failureCode = DownloadEnums.DownloadFailureReason.IO;

                    if (error instanceof InsufficientSpaceException) {
                        failureCode = DownloadEnums.DownloadFailureReason.INSUFFICIENT_SPACE;

                    } else if (error instanceof DestinationIOException) {
                        failureCode = DownloadEnums.DownloadFailureReason.DESTINATION_EXCEPTION;
                        // A destination error also discards the partial file, so the next start
                        // begins from zero.
                        resetFile(DownloadTask.this);

                    } else if (error instanceof HttpIOException) {
                        failureCode = DownloadEnums.DownloadFailureReason.HTTP_EXCEPTION;
                        // State 10 reports 1002; it remains the outcome when no retry is
                        // scheduled.
                        state = 10;

                        int transferStatusServer = transferManager.getCurrentNetworkTransferStatusFromManager();
                        // A nonzero network status from the manager means the task waits instead
                        // of retrying: 2 gives WAITING_NETWORK, any other nonzero value
                        // WAITING_WIFI, and the retry counter restarts.
                        if (transferStatusServer != 0) {
                            state = 8;
                            if (transferStatusServer == 2)
                                pauseCode = DownloadEnums.DownloadPauseReason.WAITING_NETWORK;
                            else
                                pauseCode = DownloadEnums.DownloadPauseReason.WAITING_WIFI;
                            failureCode = null;
                            retryCount = 0;
                            Objects.toString(pauseCode);
                        } else {
                            // Retries only while fewer than 3 have been made and no pause code is
                            // set; the fourth consecutive HTTP error leaves the task in state 10
                            // with HTTP_EXCEPTION.
                            if (retryCount < 3 && pauseCode == null) {
                                state = 13;
                                pauseCode = DownloadEnums.DownloadPauseReason.WAITING_EB_RETRY;
                                failureCode = null;
                                retryCount = retryCount + 1;
                                // currentTry is the number of retries left after this one.
                                int currentTry = (3 - retryCount);
                                String.valueOf(currentTry);

                                // A handler thread is created when none exists, so the retry can
                                // always be scheduled.
                                if (handler == null) {
                                    handlerThread = new HandlerThread("DownloadTaskHandler");
                                    handlerThread.start();
                                    handler = new TaskHandler(handlerThread.getLooper());
                                }
                                if (handler != null) {
                                    // retry after a randomized exponential backoff delay
                                    Message exponentialBackoffRetry = handler.obtainMessage(1);
                                    int count = retryCount;
                                    double exponentialRandomizeFactor = 0.5;
                                    double random = Math.random();
                                    // The delay is uniform in [0.5b, 1.5b + 1) for base b =
                                    // backoffDelay(retryCount): 0.5b plus random times (b + 1).
                                    // For b = 2000 the message is sent after 1000 to 3000 ms once
                                    // truncated to int.
                                    double baseValue = ErrorLogger.backoffDelay(count);
                                    double factor = (random
                                            * (((baseValue + baseValue * exponentialRandomizeFactor) - (baseValue - baseValue * exponentialRandomizeFactor)) + 1));
                                    double expoValue = (baseValue - baseValue * exponentialRandomizeFactor);
                                    double randomizedInterval = expoValue + factor;

                                    int transferDelay = (int) randomizedInterval;
                                    handler.sendMessageDelayed(exponentialBackoffRetry, transferDelay);
                                }
                            } else {
                                Objects.toString(failureCode);
                            }
                        }
                    }
                } else if (error instanceof UnsuccessfulStatusCodeException) {
                    // A bad status code is final: the task stays failed and the retry thread is
                    // stopped.
                    failureCode = DownloadEnums.DownloadFailureReason.BAD_STATUS_CODE;
                    if (handlerThread != null)
                        handlerThread.quit();
                    handler = null;
                    handlerThread = null;
                } else if (error instanceof ResourceChangedException || error instanceof InvalidContentRangeException || error instanceof CannotResumeException || error instanceof UnsupportedRangeException) {
                    // Types are tested in order and the first match wins; within this branch it
                    // resolves to one of the four range or validator reasons.
                    failureCode = error instanceof CannotResumeException
                            ? DownloadEnums.DownloadFailureReason.CANNOT_RESUME
                            : error instanceof DestinationIOException
                            ? DownloadEnums.DownloadFailureReason.DESTINATION_EXCEPTION
                            : error instanceof HttpIOException
                            ? DownloadEnums.DownloadFailureReason.HTTP_EXCEPTION
                            : error instanceof InsufficientSpaceException
                            ? DownloadEnums.DownloadFailureReason.INSUFFICIENT_SPACE
                            : error instanceof InvalidContentRangeException
                            ? DownloadEnums.DownloadFailureReason.INVALID_CONTENT_RANGE
                            : error instanceof ResourceChangedException
                            ? DownloadEnums.DownloadFailureReason.RESOURCE_CHANGED
                            : error instanceof UnsuccessfulStatusCodeException
                            ? DownloadEnums.DownloadFailureReason.BAD_STATUS_CODE
                            : error instanceof UnsupportedRangeException
                            ? DownloadEnums.DownloadFailureReason.UNSUPPORTED_RANGE
                            : error instanceof IOException ? DownloadEnums.DownloadFailureReason.IO
                            : DownloadEnums.DownloadFailureReason.UNKNOWN;

                    // Partial data and validators are discarded here, so the next startDownload
                    // builds a fresh request.
                    totalBytes = 0;
                    lastModified = null;
                    etag = null;
                    retryCount = 0;
                    resetFile(DownloadTask.this);

                    // Only a failed resume, and only once per retryOnLimit setting, is turned into
                    // a wait (state 2, code 1007) instead of a failure.
                    if (retryOnLimit && cl.request().resuming) {
                        retryOnLimit = false;
                        state = 2;
                        pauseCode = DownloadEnums.DownloadPauseReason.WAITING_LIMIT_RETRY;
                        failureCode = null;
                    } else {
                        Objects.toString(failureCode);
                    }
                } else {
                    // Any other error is recorded as UNKNOWN and the retry thread is stopped.
                    failureCode = DownloadEnums.DownloadFailureReason.UNKNOWN;
                    if (handlerThread != null)
                        handlerThread.quit();
                    handler = null;
                    handlerThread = null;
                }
                notifyStatus(DownloadTask.this);
            }
        });
    }

    @Override
    public TransferInfo info() {
        // The task itself serves as its TransferInfo.
        return this;
    }

    @Override
    public Observable progressChanges() {
        return progressSubject;
    }

    @Override
    public Observable progressInfoChanges() {
        return progressInfoSubject;
    }

    @Override
    public void setAllowTransferIn3g(Boolean aBoolean) {
        allowTransferIn3g = aBoolean;
    }

    @Override
    public void setAllowTransferOverLimitation(Boolean aBoolean) {
        allowTransferOverLimit = aBoolean;
    }

    @Override
    public void setTransferTaskStatus(int i) {
        // Maps manager codes back to internal states for seven codes; any other code leaves state
        // unchanged, and nothing is notified. States 11 and 12 set here have no case in
        // toTransferStatus and report the default 1002.
        if (i == 1002)
            state = 11;
        if (i == 1007)
            state = 2;
        if (i == 1008)
            state = 9;
        if (i == 1004)
            state = 7;
        if (i == 1011)
            state = 12;
        if (i == 1010)
            state = 8;
        if (i == 1012)
            state = 4;
    }

    @Override
    public Observable statusChanges() {
        return statusSubject;
    }

    @Override
    public Observable statusInfoChanges() {
        return statusInfoSubject;
    }

    @Override
    public void cancel() {
        // Stops the engine call first, then publishes state 9 (1008) before the files are deleted
        // and the retry thread is stopped.
        if (call != null) {
            call.cancel();
            call = null;
        }
        state = 9;
        requestPending = false;
        notifyStatus(DownloadTask.this);
        resetFile(DownloadTask.this);
        if (handlerThread != null)
            handlerThread.quit();
        handler = null;
        handlerThread = null;
    }

    @Override
    public String getDestinationPath() {
        return item != null ? item.getFinalPath() : null;
    }

    @Override
    public String getNameHint() {
        // Falls back to an empty string when there is no item.
        return item != null ? item.getExtension() : "";
    }

    @Override
    public Boolean getAllowTransferIn3g() {
        return allowTransferIn3g;
    }

    @Override
    public Boolean getAllowTransferOverLimitation() {
        return allowTransferOverLimit;
    }

    @Override
    public long getCurrentBytes() {
        return bytesDone;
    }

    @Override
    public String getFailureReasonCode() {
        // Returns an empty string, not null, when no failure is recorded.
        return failureCode != null ? failureCode.name() : "";
    }

    @Override
    public String getFileName() {
        return item != null ? item.getNameFile() : "";
    }

    @Override
    public String getIdentifier() {
        return uuid;
    }

    @Override
    public long getLastByteTransferred() {
        // Reports the same counter as getCurrentBytes.
        return bytesDone;
    }

    @Override
    public String getPauseReasonCode() {
        return pauseCode != null ? pauseCode.name() : "";
    }

    @Override
    public int getProgressInPercentage() {
        int progressPercentage = 0;
        // Multiplies before dividing in long arithmetic, so 50 of 200 bytes gives 25; an unknown
        // (-1) or zero total gives 0.
        if (bytesDone > 0 && totalBytes > 0)
            progressPercentage = (int) (100 * bytesDone / totalBytes);
        return progressPercentage;
    }

    @Override
    public long getSpeed() {
        // Returns -1 until a meter exists and reports itself ready.
        long val = -1;
        if (speedMeter != null && speedMeter.ready)
            val = (long) speedMeter.speed;
        return val;
    }

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public String getTransferPath() {
        return item.getFinalPath();
    }

    @Override
    public int getTransferStatus() {
        return toTransferStatus();
    }

    @Override
    public int getTransferTaskStatus() {
        return toTransferStatus();
    }

    @Override
    public void pause() {
        // Only the pause reason depends on state: 7 gives BY_USER, any other state
        // WAITING_NETWORK. State itself is not changed here.
        if (state == 7)
            pauseCode = DownloadEnums.DownloadPauseReason.BY_USER;
        else
            pauseCode = DownloadEnums.DownloadPauseReason.WAITING_NETWORK;

        if (call != null) {
            call.cancel();
            call = null;
        }
        requestPending = false;

        notifyStatus(DownloadTask.this);
    }

    @Override
    public void resume() {
        // Paused, waiting and HTTP-error states are moved to 3 before restarting, so startDownload
        // takes its resume-or-reset branch; state 1 restarts as a fresh download; other states are
        // only re-notified.
        if ((state == 7) ||
                (state == 10) ||
                (state == 2) ||
                (state == 12) ||
                (state == 8)) {

            state = 3;
            startDownload();

        } else if (state == 1) {
            startDownload();
        } else if (state == 6) {
            state = 3;
            startDownload();
        }

        notifyStatus(DownloadTask.this);

    }

    public int toTransferStatus() {
        // 1002 is the default for any state without its own case, and state 10 maps to it
        // explicitly.
        int transferStatusCode = 1002;
        if (state == 10)
            transferStatusCode = 1002;
        else if (state == 3)
            transferStatusCode = 1003;
        else if (state == 1)
            transferStatusCode = 1001;
        else if (state == 6)
            transferStatusCode = 1006;
        else if (state == 5)
            transferStatusCode = 1005;
        else if (state == 7)
            transferStatusCode = 1004;
        else if (state == 2)
            transferStatusCode = 1007;
        else if (state == 9)
            transferStatusCode = 1008;
        else if (state == 8)
            transferStatusCode = 1010;
        else if (state == 4)
            transferStatusCode = 1012;
        else if (state == 13)
            transferStatusCode = 1013;
        return transferStatusCode;
    }

    /**
     * Runs on handlerThread's looper and receives the delayed retry messages queued by onError.
     */
    public final class TaskHandler extends Handler {
        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Message 1 is the backoff retry.
            if (message.what == 1) {
                // A retry is dropped when the task has since moved to any other state, for example
                // 9 after cancel.
                if (state == 3 || state == 1 || (state == 12) || (state == 13)) {
                    int transferStatusServer = transferManager.getCurrentNetworkTransferStatusFromManager();

                    // Retries only when the manager reports network status 0; otherwise the task
                    // moves to state 8 (1010) and waits. The retry reuses the existing request and
                    // engine.
                    if (transferStatusServer == 0) {
                        startRequest();
                    } else {
                        state = 8;
                        notifyStatus(DownloadTask.this);
                    }

                }
            }
        }
    }
}
