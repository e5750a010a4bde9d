/*
 * Drives a resumable OneDrive file upload as an integer state machine. advanceState reads state,
 * resumeOffset and sessionArgs, normalizes leftover states, and then does one of four things:
 * resolves the target folder, opens an upload session, uploads from the current offset, or
 * recovers an existing session. Each request is an RxJava Single on the io scheduler; its
 * doOnSubscribe consumer sets the in-flight state, and its observer maps the HTTP status to the
 * next state and calls advanceState again. The task loops this way until it reaches state 7 or a
 * failure that it keeps. The callback objects are fields created once and reused by every request,
 * and each observer stores its disposable in subscription.
 */
package app.download;

import com.google.gson.Gson;

import app.cloud.OneDriveCloudService;
import app.speed.SpeedMeter;
import it.ixnenex.cloudmanagercore.model.onedrive.UploadSessionInfo;
import it.ixnenex.transfermanager.TransferInfo;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public final class OneDriveUploadTask extends UploadTask<OneDriveCloudService> {

    /**
     * Serializes the next-expected-ranges list into sessionArgs when a session is created.
     */
    public final Gson gson = new Gson();
    public final BytesSentConsumer bytesSentConsumer = new BytesSentConsumer();
    public final StartUploadConsumer startUploadConsumer = new StartUploadConsumer();
    public final CreateSessionConsumer createSessionConsumer = new CreateSessionConsumer();
    public final RecoverSessionConsumer recoverSessionConsumer = new RecoverSessionConsumer();
    public final CreateSessionObserver createSessionObserver = new CreateSessionObserver();
    public final UploadSessionObserver uploadSessionObserver = new UploadSessionObserver();
    public final RecoverSessionObserver recoverSessionObserver = new RecoverSessionObserver();

    public OneDriveUploadTask(OneDriveCloudService cloudService) {
        super(cloudService);
    }

    @Override
    public final String getServiceName() {
        return "OneDrive";
    }

    @Override
    public final TransferInfo info() {
        return this;
    }

    // State machine

    @Override
    public final void advanceState() {

        // Upload session left with a known offset: recover it
        if ((this.state == 11
                || this.state == 15
                || this.state == 12
                || this.state == 16
                || this.state == 17)
                && this.resumeOffset > 0
                && !this.sessionArgs.isEmpty()) {
            // States 11, 12, 15, 16 and 17 are leftovers from an interrupted run. With stored
            // session arguments they go to 14 (recover) whatever the offset; without them and with
            // offset 0 they go to 1 (new session).
            this.state = 14;
        }

        // Upload session left without an offset: recover it
        if ((this.state == 11
                || this.state == 15
                || this.state == 12
                || this.state == 16
                || this.state == 17)
                && this.resumeOffset == 0
                && !this.sessionArgs.isEmpty()) {
            this.state = 14;
        }

        // No upload session: create a new one
        if ((this.state == 11
                || this.state == 15
                || this.state == 12
                || this.state == 16
                || this.state == 17)
                && this.resumeOffset == 0
                && this.sessionArgs.isEmpty()) {
            this.state = 1;
        }

        // Entering creation or recovery drops any earlier failure reason and network-wait flag.
        if (this.state == 1 || this.state == 14) {
            this.failureReason = null;
            this.connectionState = null;
        }

        // Errors without a definite reason start over
        if (this.state == 6) {
            // A failure with a definite reason, such as BAD_STATUS_CODE, stays in state 6; no
            // request branch below matches it, so the call only reports the status.
            if (this.failureReason == null
                    || this.failureReason == FailureReason.UNKNOWN
                    || this.failureReason == FailureReason.HTTP_EXCEPTION) {
                this.state = 1;
            }
        }

        // State 7 is terminal: the status is reported and no request starts.
        if (this.state == 7) {
            this.notifyStatus(this);
            return;
        }

        try {
            if (this.state == 1 || this.state == 3) {
                // Until the folder is resolved, this block only starts folder resolution and
                // returns without opening a session.
                if (!this.resolved) {
                    if (!this.subscribed) {
                        this.pendingSubscription = this.folderResolver
                                .getFolder(this.targetFolder, this.parentId)
                                .subscribeOn(Schedulers.io())
                                .subscribe(this.resultCallback);

                        this.subscribed = true;
                        this.notifyStatus(this);
                        return;
                    } else {
                        // On a repeated call the earlier folder request is disposed before the new
                        // one replaces it, so only one resolution is in flight.
                        if (pendingSubscription != null) {
                            pendingSubscription.dispose();
                        }
                        pendingSubscription = this.folderResolver
                                .getFolder(this.targetFolder, this.parentId)
                                .subscribeOn(Schedulers.io())
                                .subscribe(this.resultCallback);
                        this.notifyStatus(this);
                        return;
                    }
                }
            }

            // State 1 or 3 opens a session. State 2 uploads the file from resumeOffset to the
            // stored uploadUrl. State 4, 9 or 14 queries that uploadUrl to recover the offset.
            // State 3 follows a 5xx during session creation and is handled the same way as 1.
            if (this.state == 1 || this.state == 3) {

                ((OneDriveCloudService) service).startUploadSession(this.targetFolder, this.name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .doOnSubscribe(this.createSessionConsumer)
                        .retryWhen(errorMapper)
                        .subscribe(this.uploadSessionObserver);
            } else if (this.state == 2) {

                ((OneDriveCloudService) service).uploadChunk(
                        source.getSize(),
                        resumeOffset,
                        source.openStream(),
                        sessionArgs.get("uploadUrl"),
                        bytesSentConsumer)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(this.startUploadConsumer)
                        .retryWhen(errorMapper)
                        .subscribe(this.createSessionObserver);

            } else if (this.state == 4 || this.state == 9
                    || this.state == 14) {

                ((OneDriveCloudService) service).restClient.recoverSessionUploadFileTask(sessionArgs.get("uploadUrl"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .doOnSubscribe(this.recoverSessionConsumer)
                        .retryWhen(errorMapper)
                        .subscribe(this.recoverSessionObserver);
            }
            this.notifyStatus(this);
            return;
        } catch (Exception e) {
        }

        // Reached only when starting a request throws; the task fails with UNKNOWN, which the next
        // advanceState turns back into a fresh session.
        this.failureReason = FailureReason.UNKNOWN;
        this.state = 6;
        this.notifyStatus(this);
    }

    // Data retrieving

    @Override
    public final void resume() {
        // On an exception the task is marked failed with UNKNOWN and advanced once more, which
        // resets it to state 1 and starts over.
        try {
            this.advanceState();
        } catch (Exception e) {
            e.printStackTrace();
            failureReason = FailureReason.UNKNOWN;
            state = 6;
            this.advanceState();
        }
    }

    // Callbacks

    private final class BytesSentConsumer implements Consumer<Long> {
        @Override
        public void accept(Long sent) throws Exception {
            // The first progress report after a resume also adds the server's offset, so bytesDone
            // counts the whole file: with resumeOffset 1000, sends of 200 and then 300 give 1200
            // and 1500.
            if (resumeOffset > 0 && bytesDone == 0) {
                bytesDone += sent + resumeOffset;
            } else {
                bytesDone += sent;
            }

            // The meter records the running total, not the latest delta.
            speedMeter.record(bytesDone);
            notifyProgress(OneDriveUploadTask.this);
        }
    }

    /**
     * Sets state 2 and reports it when the chunk upload is subscribed.
     */
    private final class StartUploadConsumer implements Consumer<Disposable> {
        @Override
        public void accept(Disposable disposable) throws Exception {
            state = 2;
            notifyStatus(OneDriveUploadTask.this);
        }
    }

    /**
     * Sets state 1 and reports it when the session-creation request is subscribed.
     */
    private final class CreateSessionConsumer implements Consumer<Disposable> {
        @Override
        public void accept(Disposable disposable) throws Exception {
            state = 1;
            notifyStatus(OneDriveUploadTask.this);
        }
    }

    /**
     * Sets state 14 and reports it when the recovery request is subscribed.
     */
    private final class RecoverSessionConsumer implements Consumer<Disposable> {
        @Override
        public void accept(Disposable disposable) throws Exception {
            state = 14;
            notifyStatus(OneDriveUploadTask.this);
        }
    }

    /**
     * Handles the response to the chunk upload started in state 2.
     */
    private final class CreateSessionObserver implements SingleObserver<Response<UploadSessionInfo>> {

        @Override
        public void onSuccess(Response<UploadSessionInfo> response) {
            if (response.code() == 200 || response.code() == 201) { // File uploaded successfully
                failureReason = null;
                connectionState = null;
                state = 7;
                advanceState();
            } else if (response.code() == 202) {
                // A 202 means more data is expected. A first range such as "1048576-" splits on
                // '-' to leave 1048576 as the new resumeOffset, and the upload runs again from
                // there.
                String[] range = response
                        .body()
                        .getNextExpectedRanges()
                        .get(0)
                        .split("-");
                resumeOffset = Long.valueOf(range[0]);
                state = 2;
                advanceState();
            } else if (response.code() > 500) {
                // Codes above 500 switch to session recovery through state 4; a code of exactly
                // 500 falls to the last branch.
                state = 4;
                advanceState();
            } else if (response.code() == 416) {
                // A 416 goes through recovery so that the offset is read again from the session.
                state = 14;
                advanceState();
            } else { // 403 fails for good; other codes start over with a new session
                // For codes other than 403, failureReason keeps its value, which is null after
                // entering state 1 or 14, so advanceState turns state 6 back into state 1.
                if (response.code() == 403) {
                    failureReason = FailureReason.BAD_STATUS_CODE;
                }
                state = 6;
                advanceState();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            subscription = d;
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // A transport error parks the task in state 15, waiting for network; a later
            // advanceState maps state 15 to recovery or to a new session.
            state = 15;
            connectionState = ConnectionState.WAITING_NETWORK;
            notifyStatus(OneDriveUploadTask.this);
        }
    }

    /**
     * Handles the session-creation response from state 1 or 3.
     */
    private final class UploadSessionObserver implements SingleObserver<Response<UploadSessionInfo>> {

        @Override
        public void onSuccess(Response<UploadSessionInfo> response) {
            if (response.code() == 200) {
                state = 2;
                sessionArgs.clear();
                sessionArgs.put("uploadUrl", response.body().getUploadUrl());
                sessionArgs.put("expirationDateTime", response.body().getExpirationDateTime());
                // Session arguments are rebuilt from scratch, so a later recovery uses this
                // session's uploadUrl; the ranges list is stored as JSON text.
                sessionArgs.put("nextExpectedRanges", gson.toJson(
                        response.body().getNextExpectedRanges(),
                        new StringListTypeToken().getType()));
                source.getSize();
                // A new meter for each session measures speed from the start of this upload.
                speedMeter = new SpeedMeter();
                advanceState();
            } else if (response.code() >= 500) {
                // Any code of 500 or above, 500 included, retries session creation through state
                // 3.
                state = 3;
                advanceState();
            } else {
                // Other codes close the error body and fail for good with BAD_STATUS_CODE.
                response.errorBody().close();
                failureReason = FailureReason.BAD_STATUS_CODE;
                state = 6;
                advanceState();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            subscription = d;
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            state = 15;
            notifyStatus(OneDriveUploadTask.this);
        }
    }

    /**
     * Handles the recovery query from state 4, 9 or 14 and resumes uploading from the offset that
     * the server reports.
     */
    private final class RecoverSessionObserver implements SingleObserver<Response<UploadSessionInfo>> {
        @Override
        public void onSuccess(Response<UploadSessionInfo> response) {
            if (response.code() == 200) {
                state = 2;
                sessionArgs.put("expirationDateTime", response.body().getExpirationDateTime());

                if (response.body().getNextExpectedRanges().size() > 0) {
                    String[] range = response
                            .body()
                            .getNextExpectedRanges()
                            .get(0)
                            .split("-");
                    resumeOffset = Long.valueOf(range[0]);
                } else {
                    // An empty range list restarts the upload at offset 0.
                    resumeOffset = 0;
                }

                source.getSize();
                speedMeter = new SpeedMeter();
                advanceState();
            } else if (response.code() > 500) {
                // Codes above 500 retry the recovery through state 9.
                state = 9;
                advanceState();
            } else {
                // Other codes, 500 included, close the error body and fail for good with
                // BAD_STATUS_CODE.
                response.errorBody().close();
                failureReason = FailureReason.BAD_STATUS_CODE;
                state = 6;
                advanceState();
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // As with the other requests, state 15 leads to recovery on the next advanceState
            // while sessionArgs holds a session.
            state = 15;
            notifyStatus(OneDriveUploadTask.this);
        }

        @Override
        public void onSubscribe(Disposable d) {
            subscription = d;
        }
    }
}
