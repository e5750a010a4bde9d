package app.download;

import cloud.AbstractCloudService;
import cloud.InputSource;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.transfermanager.TransferInfo;
import it.ixnenex.transfermanager.TransferTask;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;

import sessions.FolderResolver;

import transfers.LocalTransferTask;

/**
 * Base of the cloud upload tasks (Dropbox, Google Drive, OneDrive). The subclass runs the
 * service's upload calls from advanceState(); this class resolves the target folder,
 * retries failed calls with a backoff, and maps the internal state to the transfer status.
 * <p>
 * Internal states and the status they report: 1 starting (1001), 3 resolving the folder (1009),
 * 2, 4, 5, 8, 9, 10 and 14 uploading, finishing or recovering (1003), 6 failed (1006), 7
 * completed (1005), 11 paused by the user (1004), 12 forced (1011), 15 waiting for the network
 * (1010), 16 queued (1007), 17 stopped (1002), 18 retrying after an error (1013), 19 cancelled
 * (1008).
 */
public abstract class UploadTask<S extends AbstractCloudService> extends BaseTransferTask<TransferInfo>
        implements LocalTransferTask {

    public static final int MAX_RETRIES = 3;

    public S service;
    public final UploadTaskHost host = new UploadTaskHost(this);

    // Values given by the factories
    public String accountId;
    public InputSource source;
    public String name;
    public CloudServiceObject targetFolder;
    public String parentId;
    public Boolean overwrite;
    public String hash;
    public boolean cached;
    public int priority;
    public long size;
    public FolderResolver folderResolver;
    public boolean deleteSourceOnComplete;

    // Session parameters kept to resume the upload
    public Map<String, String> sessionArgs;

    // Progress
    public long resumeOffset;
    public long speed;
    public long chunkSize;
    public boolean allowRange = true;
    public String etag;
    public String destination;

    public FailureReason failureReason;
    public ConnectionState connectionState;

    // Folder resolution and running calls
    public boolean resolved;
    public boolean subscribed;
    public Disposable pendingSubscription;
    public Disposable subscription;

    /**
     * Retry handler for the upload calls: every error is announced (state 18), HTTP errors end the
     * retries at once, others are retried up to MAX_RETRIES times after 2, 4 and 8 seconds.
     */
    public final Function<Flowable<Throwable>, Publisher<Object>> errorMapper = new Function<Flowable<Throwable>, Publisher<Object>>() {
        @Override
        public Publisher<Object> apply(Flowable<Throwable> errors) {
            Flowable<Throwable> limited = errors.zipWith(Flowable.range(1, MAX_RETRIES + 1),
                    new BiFunction<Throwable, Integer, Flowable<Throwable>>() {
                        @Override
                        public Flowable<Throwable> apply(Throwable error, Integer attempt) {
                            return attempt > MAX_RETRIES ? Flowable.<Throwable>error(error) : Flowable.just(error);
                        }
                    }).concatMap(new Function<Flowable<Throwable>, Publisher<Throwable>>() {
                        @Override
                        public Publisher<Throwable> apply(Flowable<Throwable> attempt) {
                            return attempt;
                        }
                    });
            Flowable announced = limited.map(new HttpErrorHandler(host));
            return announced.zipWith(Flowable.range(1, MAX_RETRIES + 1), new ErrorRetryCounter())
                    .flatMap(new BackoffDelayFunction());
        }
    };

    /**
     * Receives the resolved target folder and starts the upload into it.
     */
    public final BiConsumer<CloudServiceObject, Throwable> resultCallback = new BiConsumer<CloudServiceObject, Throwable>() {
        @Override
        public void accept(CloudServiceObject folder, Throwable error) {
            if (state == 19 || state == 11) {
                return;
            }
            if (error != null || folder == null) {
                subscribed = false;
                failureReason = FailureReason.UNKNOWN;
                state = 6;
                notifyStatus(UploadTask.this);
                return;
            }
            setTarget(folder);
            resolved = true;
            state = 1;
            advanceState();
        }
    };

    public UploadTask(S service) {
        this.service = service;
        sessionArgs = new HashMap<>();
        state = 1;
    }

    /**
     * Runs the step for the current state; each subclass implements it.
     */
    public abstract void advanceState();

    @Override
    public void pause() {
        // The state set by the manager tells why: 11 is a user pause, anything else waits for the
        // network.
        connectionState = state == 11 ? ConnectionState.BY_USER : ConnectionState.WAITING_NETWORK;
        disposeCalls();
        notifyStatus(this);
    }

    @Override
    public void cancel() {
        disposeCalls();
        state = 19;
        notifyStatus(this);
    }

    public void disposeCalls() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        if (pendingSubscription != null) {
            pendingSubscription.dispose();
        }
        pendingSubscription = null;
    }

    public void setTarget(CloudServiceObject folder) {
        targetFolder = folder;
        if (folder != null && folder.getPath() != null) {
            destination = folder.getPath();
        }
    }

    // Status

    @Override
    public int getTransferStatus() {
        switch (state) {
            case 1: return 1001;
            case 2:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
            case 14: return 1003;
            case 3: return 1009;
            case 6: return 1006;
            case 7: return 1005;
            case 11: return 1004;
            case 12: return 1011;
            case 13:
            case 18: return 1013;
            case 15: return 1010;
            case 16: return 1007;
            case 19: return 1008;
            default: return 1002;
        }
    }

    @Override
    public void setTransferTaskStatus(int status) {
        switch (status) {
            case 1001: state = 1; break;
            case 1002: state = 17; break;
            case 1004: state = 11; break;
            case 1005: state = 7; break;
            case 1006: state = 6; break;
            case 1007: state = 16; break;
            case 1008: state = 19; break;
            case 1010: state = 15; break;
            case 1011: state = 12; break;
            case 1013: state = 18; break;
            default: break;
        }
    }

    @Override
    public int getTransferTaskStatus() {
        return getTransferStatus();
    }

    @Override
    public void notifyStatus(TransferTask task) {
        super.notifyStatus(task);
    }

    @Override
    public void notifyProgress(TransferTask task) {
        speed = getSpeed();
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
        if (size <= 0 && source != null) {
            size = source.getSize();
        }
        return size > 0 ? size : -1L;
    }

    @Override
    public int getProgressInPercentage() {
        long total = getTotalBytes();
        if (total <= 0) {
            return 0;
        }
        return (int) Math.min(100L, getCurrentBytes() * 100L / total);
    }

    @Override
    public String getFailureReasonCode() {
        return failureReason != null ? failureReason.name() : "";
    }

    @Override
    public String getPauseReasonCode() {
        return connectionState != null ? connectionState.name() : "";
    }

    @Override
    public String getIdentifier() {
        return uuid;
    }

    @Override
    public String getFileName() {
        return name;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public CloudServiceObject getTargetFolder() {
        return targetFolder;
    }

    /**
     * Remote path of the uploaded file: the target folder's path and the file name.
     */
    @Override
    public String getTransferPath() {
        String folder = targetFolder != null ? targetFolder.getPath() : null;
        if (folder == null) {
            return name;
        }
        return folder.endsWith("/") ? folder + name : folder + "/" + name;
    }

    /**
     * Holder through which the retry helpers reach the task.
     */
    public static final class UploadTaskHost {
        public final UploadTask owner;

        public UploadTaskHost(UploadTask owner) {
            this.owner = owner;
        }
    }

    /**
     * Why an upload failed; stored by name.
     */
    public enum FailureReason {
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
     * Why an upload is not running; stored by name.
     */
    public enum ConnectionState {
        BY_USER,
        WAITING_NETWORK,
        WAITING_WIFI
    }
}
