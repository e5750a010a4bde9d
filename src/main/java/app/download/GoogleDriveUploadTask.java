/*
 * Drives an upload to Google Drive as a resumable session, using a numeric state machine in
 * advanceState. Depending on the state, it requests the target folder, opens an upload session,
 * sends data from resumeOffset, or asks the session how many bytes arrived. Each request runs on
 * the io scheduler. Its observer or doOnSubscribe handler writes the next value into the shared
 * fields state, sessionArgs, resumeOffset and bytesDone and then calls advanceState again, so the
 * chain moves forward by re-entry. The session URL is kept in sessionArgs under "Location" and
 * must be stored before state 2 or 14 can send or query.
 */
package app.download;

import android.util.Log;

import app.cloud.GoogleDriveCloudService;
import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItem;
import it.ixnenex.transfermanager.TransferInfo;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import app.speed.SpeedMeter;
import retrofit2.HttpException;
import retrofit2.Response;
import cloud.LocalFileSource;

public final class GoogleDriveUploadTask extends UploadTask<GoogleDriveCloudService> {

    public GoogleDriveUploadTask(GoogleDriveCloudService service) {
        super(service);
    }

    @Override
    public String getServiceName() {
        return "GoogleDrive";
    }

    @Override
    public TransferInfo info() {
        return this;
    }

    /**
     * Receives byte counts reported by appendUploadChunkEx and adds each to bytesDone. On the
     * first callback after a resume (resumeOffset nonzero, bytesDone zero) the offset is added
     * too, so resumeOffset 4000 and a first count of 500 give bytesDone 4500. resumeOffset then
     * follows bytesDone, so a later restart sends from the last counted byte.
     */
    public final Consumer<Long> bytesProgressHandler = l -> {
        if (resumeOffset != 0 && bytesDone == 0) {
            bytesDone = (resumeOffset + l + bytesDone);
        } else
            bytesDone = (l + bytesDone);
        resumeOffset = bytesDone;
        speedMeter.update(bytesDone);
        notifyProgress(this);
    };

    @Override
    public void advanceState() {

        // States 11, 12, 15, 16 and 17 are re-entry points. With a stored session Location the
        // task goes to state 14 to query the server, whatever resumeOffset is. With no session and
        // zero offset it starts over at state 1. With no session but a positive offset no branch
        // matches and state stays as it was.
        if ((state == 11 || state == 15 || state == 12 || state == 16 ||
                state == 17) && resumeOffset > 0 && !sessionArgs.isEmpty()) {
            state = 14;
        } else if ((state == 11 || state == 15 || state == 12 || state == 16 ||
                state == 17) && resumeOffset == 0 && !sessionArgs.isEmpty()) {
            state = 14;
        } else {
            if ((state == 11 || state == 15 || state == 12 || state == 16 || state == 17) && resumeOffset == 0 && sessionArgs.isEmpty())
                state = 1;
        }
        // Clearing both markers means a fresh start or a session query never carries an earlier
        // error forward.
        if (state == 1 || state == 14) {
            failureReason = null;
            connectionState = null;
        }

        // State 7 makes no request: it only notifies listeners and, for a LocalFileSource with
        // deleteSourceOnComplete set, deletes the file and logs whether the delete succeeded.
        if (state == 7) {
            notifyStatus(this);
            if (deleteSourceOnComplete && source instanceof LocalFileSource) {
                String path = ((LocalFileSource) source).path;
                File file = new File(path);
                boolean deleted = file.delete();
                Log.d("uploadtask", "File deleted: " + deleted + ", path:" + path);
            }
            return;
        }
        // A state 6 failure with no reason, UNKNOWN or HTTP_EXCEPTION is retried from state 1.
        // BAD_STATUS_CODE and other reasons leave state 6, which the switch has no case for, so
        // nothing more is sent.
        if (state == 6
                && (failureReason == null || failureReason == FailureReason.UNKNOWN || failureReason == FailureReason.HTTP_EXCEPTION))
            state = 1;

        try {
            switch (state) {
                case 3:
                case 1:
                    // Until resolved is set, states 1 and 3 only request the folder, which
                    // resultCallback receives. On a repeat call the previous folder request is
                    // disposed first, so only one stays live.
                    if (!resolved) {
                        if (!subscribed) {
                            pendingSubscription = folderResolver.getFolder(targetFolder, parentId).subscribeOn(Schedulers.io())
                                    .subscribe(resultCallback);
                            subscribed = true;
                        } else {
                            if (pendingSubscription != null)
                                pendingSubscription.dispose();
                            pendingSubscription = folderResolver.getFolder(targetFolder, parentId).subscribeOn(Schedulers.io())
                                    .subscribe(resultCallback);
                        }

                        break;
                    }
                    // while paused, only a new upload session is requested
                    ((GoogleDriveCloudService) service).startUploadSession(source.getType(), name, source.getSize(), targetFolder)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .doOnSubscribe(chunkStartHandler)
                            .retryWhen(errorMapper)
                            .subscribe(chunkObserver);
                    break;
                // State 2 streams the source from resumeOffset to the session Location.
                // sessionCreatedHandler marks state 2 on subscribe, errorMapper decides retries,
                // and sessionObserver handles the finished file or the HTTP error.
                case 2:
                    ((GoogleDriveCloudService) service).appendUploadChunkEx(source.getSize(), source.getType(), resumeOffset, source.openStream(),
                            sessionArgs.get("Location"), bytesProgressHandler).subscribeOn(Schedulers.io())
                            .doOnSubscribe(sessionCreatedHandler)
                            .retryWhen(errorMapper)
                            .subscribe(sessionObserver);

                    break;


                // These states ask the session how many bytes it holds; statusObserver turns the
                // answer into a new offset or into completion.
                case 4:
                case 9:
                case 10:
                case 14:

                    ((GoogleDriveCloudService) service).recoverUploadSession(source.getSize(), sessionArgs.get("Location"))
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .doOnSubscribe(rangeRetryHandler)
                            .retryWhen(errorMapper)
                            .subscribe(statusObserver);
                    break;

            }

            notifyStatus(this);

        } catch (Exception e) {
            failureReason = FailureReason.UNKNOWN;
            state = 6;
            notifyStatus(this);
        }

    }

    /**
     * Runs when the chunk upload is subscribed, marking state 2 before any bytes move.
     */
    public final Consumer sessionCreatedHandler = (Consumer<Disposable>) subscriptionHandle -> {
        state = 2;
        notifyStatus(this);
    };

    /**
     * Runs when the session request is subscribed and keeps state 1 while no Location is known
     * yet.
     */
    public final Consumer chunkStartHandler = (Consumer<Disposable>) subscriptionHandle -> {
        state = 1;
        notifyStatus(this);

    };

    /**
     * Handles the answer to startUploadSession. Like the other two observers, it stores its
     * disposable in the shared subscription field, so only the latest request's handle is kept.
     */
    public final SingleObserver chunkObserver = new SingleObserver<Response<Void>>() {
        @Override
        public void onSubscribe(Disposable sub) {
            subscription = sub;
        }

        @Override
        public void onSuccess(Response<Void> response) {
            // Only 200 stores the session Location and moves on to sending data. Only codes above
            // 500 take the retry path, so 500 itself is treated as a failure, as is a 403.
            if (response.code() == 200) {

                state = 2;
                // The Location header is the session URL that later chunk and status requests use.
                // With state 2 set, advanceState sends from resumeOffset, and the new SpeedMeter
                // measures the rate for that send from scratch.
                String sessionLocation = response.headers().get("Location");
                sessionArgs.put("Location", sessionLocation);
                final long fileSize = source.getSize();
                speedMeter = new SpeedMeter();
                advanceState();
            } else if (response.code() > 500) {
                // State 3 goes through the case it shares with state 1, which opens a new session
                // once the folder is resolved.
                state = 3;
                response.errorBody().close();
                advanceState();
            } else {
                response.errorBody().close();
                failureReason = FailureReason.BAD_STATUS_CODE;
                state = 6;
                advanceState();
                return;
            }

        }

        @Override
        public void onError(Throwable e) {

            e.printStackTrace();
            connectionState = ConnectionState.WAITING_NETWORK;
            state = 15;
            notifyStatus(GoogleDriveUploadTask.this);
        }
    };

    public final SingleObserver statusObserver = new SingleObserver<Response<Void>>() {
        @Override
        public void onSubscribe(Disposable sub) {
            subscription = sub;
        }

        @Override
        public void onSuccess(Response<Void> response) {
            // 200 or 201 means the server holds the whole file, so the task completes.
            if (response.code() == 200 || response.code() == 201) {
                state = 7;
                advanceState();
            } else if (response.code() == 308) {
                try {
                    // For a 308, the part of Range after the dash is the last stored byte, and the
                    // next offset is one past it: "bytes=0-4999" gives resumeOffset 5000.
                    final String status = response.headers().get("Range");
                    final String[] segments = status.split("-");

                    final String lastByte = segments[1];
                    resumeOffset = Long.valueOf(lastByte) + 1;

                    final long fileSize = source.getSize();
                    state = 2;
                    speedMeter = new SpeedMeter();
                    advanceState();
                } catch (Exception e) {

                    // A missing or malformed Range header ends up here: with bytes already counted
                    // the upload restarts at state 1, otherwise it sends from offset zero.
                    if (resumeOffset > 0) {
                        resumeOffset = 0;
                        bytesDone = 0;
                        state = 1;
                        notifyStatus(GoogleDriveUploadTask.this);
                        advanceState();
                    } else {
                        e.printStackTrace();
                        state = 2;
                        speedMeter = new SpeedMeter();
                        notifyStatus(GoogleDriveUploadTask.this);
                        advanceState();
                    }
                }
            } else if (response.code() > 500) {
                // Codes above 500 go to state 9, which queries the session again.
                state = 9;
                response.errorBody().close();
                advanceState();
            } else {
                // Other codes, 500 included, fail with BAD_STATUS_CODE, and advanceState does not
                // retry state 6 with that reason.
                response.errorBody().close();
                failureReason = FailureReason.BAD_STATUS_CODE;
                state = 6;
                advanceState();
                return;
            }

        }

        @Override
        public void onError(Throwable e) {

            e.printStackTrace();
            connectionState = ConnectionState.WAITING_NETWORK;
            state = 15;
            notifyStatus(GoogleDriveUploadTask.this);
        }
    };

    public final SingleObserver sessionObserver = new SingleObserver<GoogleDriveFileItem>() {
        @Override
        public void onSubscribe(Disposable sub) {
            subscription = sub;
        }

        @Override
        public void onSuccess(GoogleDriveFileItem item) {
            // A parsed file item means the upload finished.
            state = 7;
            advanceState();
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                // The task sends again in state 2 from the current resumeOffset, which
                // bytesProgressHandler has kept at the last counted byte.
                if (httpException.code() == 308) {
                    state = 2;
                    advanceState();
                    return;
                } else if (httpException.code() > 500) {
                    // State 4 is only brief here: the lines after this if chain replace it with
                    // state 15 and WAITING_NETWORK, so the session is queried after resume.
                    state = 4;
                } else if (httpException.code() == 403) {
                    state = 6;
                    failureReason = FailureReason.BAD_STATUS_CODE;
                    advanceState();
                    return;
                } else {
                    state = 6;
                    failureReason = FailureReason.BAD_STATUS_CODE;
                    advanceState();
                    return;
                }
                connectionState = ConnectionState.WAITING_NETWORK;
                state = 15;
                notifyStatus(GoogleDriveUploadTask.this);
            }
            // Errors that are not HttpException leave state unchanged and are only printed.
            e.printStackTrace();
        }
    };

    /**
     * Runs when the status query is subscribed, marking state 14.
     */
    public final Consumer rangeRetryHandler = (Consumer<Disposable>) subscriptionHandle -> {
        state = 14;
        notifyStatus(this);
    };

    /**
     * Entry point after a pause or a network wait: advanceState maps the waiting states to 14 or
     * 1. If it throws, the task is set to state 6 with UNKNOWN and advanceState runs again, which
     * retries from state 1.
     */
    @Override
    public void resume() {
        try {
            advanceState();
        } catch (Exception e) {
            e.printStackTrace();
            failureReason = FailureReason.UNKNOWN;
            state = 6;
            advanceState();
        }
    }

}
