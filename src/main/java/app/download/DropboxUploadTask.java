/*
 * Uploads a file to Dropbox through an upload session driven by advanceState, which reads state
 * and starts the matching call. Each observer updates state, bytesDone or the session id, and then
 * calls advanceState again. The path runs from folder resolution, to opening a session with the
 * first chunk (states 1 and 3), to appending chunks at offset bytesDone (2 and 4), to the
 * finishing call (5 and 8). State 7 then only publishes. HTTP codes above 500 stop in state 6 with
 * HTTP_EXCEPTION; non-HTTP errors wait in state 15.
 */
package app.download;

import cloud.CloudEndpoints;

import android.util.Log;

import app.cloud.DropBoxCloudService;
import app.cloud.StreamUploadBody;
import app.speed.SpeedMeter;

import com.google.gson.Gson;

import it.ixnenex.cloudmanagercore.model.dropbox.AppendDataInSessionErrorResponse;
import it.ixnenex.cloudmanagercore.model.dropbox.Entry;
import it.ixnenex.cloudmanagercore.model.dropbox.SessionResultDropBox;
import it.ixnenex.cloudmanagercore.model.dropbox.UploadSessionStartArg;

import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public final class DropboxUploadTask extends UploadTask<DropBoxCloudService> {

    //Per gestire l'eccesione dell'incorrect offset
    public boolean incorrectOffset = false;

    // Bytes sent so far, for the progress; bytesDone is the session's offset.
    public long bytesSent;

    @Override
    public String getServiceName() {
        return "DropBox";
    }

    public DropboxUploadTask(DropBoxCloudService dropBoxCloudService) {
        super(dropBoxCloudService);
        // Starts with an empty session id, which sessionStartObserver fills once the session is
        // open.
        sessionArgs.clear();
        sessionArgs.put("session_id", "");
    }

    @Override
    public void advanceState() {
        Log.d("transfer", uuid + " state internal:  " + state + "transfer state: " + getTransferStatus());
        // forzo resume se ero in pausa e ho dei parametri di resume
        if ((state == 11 || state == 15 || state == 12 || state == 16 || state == 17) && bytesDone > 0 && !sessionArgs.isEmpty()) {
            state = 2;
        } else {
            if ((state == 11 || state == 15 || state == 12 || state == 16 || state == 17) && bytesDone == 0) {
                state = 1;
            }
        }

        if (state == 1 || state == 2) {
            failureReason = null;
            connectionState = null;
        }

        FailureReason unknownCancelled = FailureReason.UNKNOWN;
        if (state == 6) {
            // A failure with no reason, UNKNOWN or HTTP_EXCEPTION is retried from state 1, which
            // opens a new session; other reasons stay in state 6. Example: a 503 from the
            // finishing call sets state 6 with HTTP_EXCEPTION, and the next resume restarts at
            // state 1.
            if (failureReason == null || failureReason == unknownCancelled || failureReason == FailureReason.HTTP_EXCEPTION)
                state = 1;
        }

        // finishObserver sets state 7; in that state the status is only published and no further
        // call is made.
        if (state == 7) {
            notifyStatus(this);
            return;
        }

        try {
            if ((state == 1 || state == 3) && !resolved) {
                // A repeated resolve disposes the earlier pending subscription first, so only the
                // latest result reaches resultCallback.
                if (!subscribed) {
                    pendingSubscription = folderResolver.getFolder(targetFolder, parentId).subscribeOn(Schedulers.io()).subscribe(resultCallback);
                    subscribed = true;
                } else {
                    if (pendingSubscription != null) {
                        pendingSubscription.dispose();
                    }
                    pendingSubscription = folderResolver.getFolder(targetFolder, parentId).subscribeOn(Schedulers.io()).subscribe(resultCallback);
                }
            } else {
                Function errorFunc = errorMapper;
                Consumer bytesObserver = chunkBytesObserver;
                Consumer subscribeObserver = onChunkSubscribe;
                switch (state) {
                    case 1:
                    case 3: {
                        // opens a new upload session that sends the first chunk
                        DropBoxCloudService dropBox = (DropBoxCloudService) service;
                        InputStream stream = source.openStream();
                        boolean[] firstRead = {true};
                        Single<SessionResultDropBox> sessionStart = null;
                        try {
                            StreamUploadBody uploadBody = new StreamUploadBody(dropBox, firstRead, stream, bytesObserver);
                            UploadSessionStartArg arg = new UploadSessionStartArg();
                            // close false keeps the session open for the appends that follow.
                            arg.setClose(false);
                            String json = new Gson().toJson(arg);
                            sessionStart = dropBox.client.startNewSessionUploadFileTask(json,
                                    CloudEndpoints.dropboxContent() + "files/upload_session/start", uploadBody);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // retryWhen hands each error to errorMapper before sessionStartObserver
                        // sees it.
                        sessionStart.subscribeOn(Schedulers.io())
                                .doOnSubscribe(onSessionSubscribe)
                                .retryWhen(errorFunc)
                                .subscribe(sessionStartObserver);
                        break;
                    }
                    case 2:
                    case 4:
                        ((DropBoxCloudService) service).uploadFileChunked(source.openStream(), bytesDone, sessionArgs.get("session_id"), bytesObserver)
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(subscribeObserver)
                                .retryWhen(errorFunc)
                                .subscribe(appendResultObserver);
                        break;
                    case 8:
                    case 5:
                        source.getSize();
                        ((DropBoxCloudService) service).uploadFile(source.openStream(), bytesDone, sessionArgs.get("session_id"), targetFolder, name, bytesObserver)
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(subscribeObserver)
                                .retryWhen(errorFunc)
                                .subscribe(finishObserver);
                        break;

                }
            }

            notifyStatus(this);
        } catch (Exception e) {
            // Any exception while starting a call marks the task failed with UNKNOWN and publishes
            // the status.
            failureReason = FailureReason.UNKNOWN;
            state = 6;
            notifyStatus(this);
        }
    }

    public final Consumer<Long> chunkBytesObserver = aLong -> {
        // The callback value is treated as an increment. After a resume bytesSent starts at 0, so
        // the first callback also adds bytesDone: with bytesDone 5000 and values 100 then 200,
        // bytesSent becomes 5100 and then 5300.
        if (bytesDone > 0 && bytesSent == 0) {
            bytesSent = aLong + bytesSent + bytesDone;
        } else {
            bytesSent = aLong + bytesSent;
        }
        if (speedMeter == null) {
            source.getSize();
            // The meter is created on the first progress callback when no session start has made
            // one.
            speedMeter = new SpeedMeter();
        }
        speedMeter.update(bytesSent);
        notifyProgress(this);
    };

    public final Consumer<Disposable> onChunkSubscribe = new Consumer<Disposable>() {
        @Override
        public void accept(Disposable d) throws Exception {
            state = 2;
            notifyStatus(DropboxUploadTask.this);
        }
    };

    public final SingleObserver<SessionResultDropBox> sessionStartObserver = new SingleObserver<SessionResultDropBox>() {

        @Override
        public void onSubscribe(Disposable d) {
            subscription = d;
        }

        @Override
        public void onSuccess(SessionResultDropBox s) {
            bytesDone = 1;
            // With the session id stored, state 2 makes advanceState send the next chunk into that
            // session.
            state = 2;
            sessionArgs.put("session_id", s.getSession_id());
            source.getSize();
            speedMeter = new SpeedMeter();
            advanceState();
        }

        @Override
        public void onError(Throwable e) {
            state = 3;
            if (e instanceof HttpException) {
                HttpException hE = (HttpException) e;
                // Status codes above 500 mark the task failed. Other HTTP errors go to state 6 with the
                // failure reason untouched, so when it is null advance() retries from state 1.
                if (hE.code() > 500) {
                    failureReason = FailureReason.HTTP_EXCEPTION;
                    state = 6;
                    notifyStatus(DropboxUploadTask.this);
                    return;
                }
                state = 6;
                advanceState();
            } else {
                // Non-HTTP errors publish state 15 with WAITING_NETWORK and do not call
                // advanceState, so the task waits for the next resume.
                connectionState = ConnectionState.WAITING_NETWORK;
                state = 15;
                notifyStatus(DropboxUploadTask.this);
            }
        }
    };

    public final Consumer<Disposable> onSessionSubscribe = new Consumer<Disposable>() {
        @Override
        public void accept(Disposable d) throws Exception {
            // Published as soon as the session call is subscribed, before any response arrives.
            state = 1;
            notifyStatus(DropboxUploadTask.this);
        }
    };

    public final SingleObserver<Long> appendResultObserver = new SingleObserver<Long>() {

        @Override
        public void onSubscribe(Disposable d) {
            Log.d("subscribe", "subscribe");
            subscription = d;
        }

        @Override
        public void onSuccess(Long x) {
            if (speedMeter == null) {
                source.getSize();
                speedMeter = new SpeedMeter();
            }
            state = 2;
            bytesDone = bytesDone + x;
            // A result of at least 10000000, or of exactly 8192, keeps appending in state 2. Any
            // other result moves to state 8, the finishing call, unless it follows an
            // incorrect-offset correction, which clears the flag and appends once more. Example: a
            // result of 4000 moves to state 8, while a result of 10000000 stays in state 2.
            if (x < 10000000L && x != 8192) {
                if (incorrectOffset) {
                    state = 2;
                    incorrectOffset = false;
                } else {
                    state = 8;
                }
            } else {
                state = 2;
            }
            advanceState();
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof HttpException) {
                HttpException hE = (HttpException) e;
                if (hE.code() > 500) {
                    failureReason = FailureReason.HTTP_EXCEPTION;
                    state = 6;
                    notifyStatus(DropboxUploadTask.this);
                    return;
                }
                // A 409 reporting incorrect_offset moves bytesDone to the server's offset and
                // retries the append. Any other 409 restarts with a new session. Other 4xx codes
                // mark the task failed in state 6.
                if (hE.code() == 409) {
                    String body;
                    AppendDataInSessionErrorResponse response = null;
                    try {
                        body = ((HttpException) e).response().errorBody().string();
                        try {
                            Gson g = new Gson();
                            response = g.fromJson(body, AppendDataInSessionErrorResponse.class);
                        }catch (Exception ee) {
                        }
                        if (response.getError_summary().contains("incorrect_offset")) {
                            // Example: a server offset of 20000000 replaces bytesDone, and
                            // advanceState continues the append from that offset in state 2.
                            bytesDone = response.getError().getCorrect_offset();
                            state = 2;
                            incorrectOffset = true;
                        } else {
                            // This failure goes through advanceState, which turns HTTP_EXCEPTION
                            // in state 6 into state 1 and so opens a new session.
                            failureReason = FailureReason.HTTP_EXCEPTION;
                            state = 6;
                        }
                    } catch (IOException i) {
                        i.printStackTrace();
                        // A failure reading the error body gives IO, which advanceState leaves in
                        // state 6.
                        failureReason = FailureReason.IO;
                        state = 6;
                    }
                } else {
                    failureReason = FailureReason.HTTP_EXCEPTION;
                    state = 6;
                    notifyStatus(DropboxUploadTask.this);
                    return;
                }
                advanceState();
            } else {
                connectionState = ConnectionState.WAITING_NETWORK;
                state = 15;
                notifyStatus(DropboxUploadTask.this);
            }
        }
    };

    public final SingleObserver<Entry> finishObserver = new SingleObserver<Entry>() {
        @Override
        public void onSubscribe(Disposable d) {
            subscription = d;
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof HttpException) {
                HttpException hE = (HttpException) e;
                if (hE.code() > 500) {
                    failureReason = FailureReason.HTTP_EXCEPTION;
                    state = 6;
                    notifyStatus(DropboxUploadTask.this);
                    return;
                }
                // A finishing error of 500 or below also calls advanceState, so the upload
                // restarts from state 1 with a new session.
                failureReason = FailureReason.HTTP_EXCEPTION;
                state = 6;
                advanceState();
            } else {
                connectionState = ConnectionState.WAITING_NETWORK;
                state = 15;
                notifyStatus(DropboxUploadTask.this);
            }
        }

        @Override
        public void onSuccess(Entry e) {
            state = 7;
            // bytesDone takes the file size that the server reports.
            bytesDone = e.getSize();
            advanceState();
        }
    };

    @Override
    public long getCurrentBytes() {
        // Progress comes from bytesSent, because bytesDone holds the session offset.
        return bytesSent;
    }

    @Override
    public void resume() {
        try {
            advanceState();
        } catch (Exception e) {
            e.printStackTrace();
            // advanceState turns state 6 with UNKNOWN into state 1, so a failed resume retries
            // with a new session.
            failureReason = FailureReason.UNKNOWN;
            state = 6;
            advanceState();
        }
    }
}
