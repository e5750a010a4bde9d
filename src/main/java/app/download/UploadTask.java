package app.download;

import cloud.AbstractCloudService;
import cloud.InputSource;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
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
 * service's upload calls from advance() or advanceState(); this class resolves the target folder,
 * retries failed calls with a backoff, and maps the internal state to the transfer status.
 * <p>
 * Internal states and the status they report: 1 starting (1001), 3 resolving the folder (1009),
 * 2, 4, 5, 8, 9, 10 and 14 uploading, finishing or recovering (1003), 6 failed (1006), 7
 * completed (1005), 11 paused by the user (1004), 12 forced (1011), 15 waiting for the network
 * (1010), 16 queued (1007), 17 stopped (1002), 18 retrying after an error (1013), 19 cancelled
 * (1008).
 * <p>
 * The callers know several fields under more than one name (for example target, targetFolder,
 * cloudObject and serviceObject). The names of one value are kept equal by syncFields: the name
 * written since the last sync wins and is copied to the others.
 */
public abstract class UploadTask<S extends AbstractCloudService> extends BaseTransferTask<TransferInfo>
        implements LocalTransferTask {

    public static final int MAX_RETRIES = 3;

    public S service;
    public S cloudService;
    public final UploadTaskHost host = new UploadTaskHost(this);

    // Values given by the factories, with the other names callers use for them
    public String taskId;
    public String uuid;
    public String accountId;
    public String accountName;
    public InputSource source;
    public String name;
    public String mimeType;
    public CloudServiceObject serviceObject;
    public CloudServiceObject target;
    public CloudServiceObject targetFolder;
    public CloudServiceObject cloudObject;
    public String parentId;
    public String path;
    public String remotePath;
    public String parentPath;
    public Boolean overwrite;
    public String hash;
    public boolean cached;
    public int priority;
    public long size;
    public long contentLength;
    public long timestamp;
    public Boolean allowMetered;
    public Boolean allowOverLimit;
    public FolderResolver folderResolver;
    public FolderResolver resolver;
    public FolderResolver pathResolver;
    public FolderResolver loader;
    public boolean deleteSourceOnComplete;

    // Session parameters kept to resume the upload: one map under four names
    public Map<String, String> headers;
    public Map<String, String> sessionArgs;
    public Map<String, String> uploadParams;
    public Map<String, String> initialArgs;

    // Progress
    public long bytesSent;
    public long bytesTransferred;
    public long bytesUploaded;
    public long uploadedBytes;
    public long resumeOffset;
    public long nextOffset;
    public long speed;
    public long chunkSize;
    public boolean allowRange = true;
    public String etag;
    public String destination;

    public FailureReason failureReason;
    public ConnectionState connectionState;

    // Folder resolution and running calls
    public boolean resolved;
    public boolean paused;
    public boolean stopped;
    public boolean subscribed;
    public boolean loadStarted;
    public Disposable pendingSubscription;
    public Disposable loadSubscription;
    public Disposable subscription;

    /**
     * Retry handler for the upload calls: every error is announced (state 18), HTTP errors end the
     * retries at once, others are retried up to MAX_RETRIES times after 2, 4 and 8 seconds.
     */
    public final Function<Flowable<Throwable>, Publisher<Object>> errorMapper = new Function<Flowable<Throwable>, Publisher<Object>>() {
        @Override
        public Publisher<Object> apply(Flowable<Throwable> errors) {
            Flowable announced = errors.map(new HttpErrorHandler(host));
            return announced.zipWith(Flowable.range(1, MAX_RETRIES), new ErrorRetryCounter())
                    .flatMap(new BackoffDelayFunction());
        }
    };
    public final Function<Flowable<Throwable>, Publisher<Object>> resultMapper = errorMapper;
    public final Function<Flowable<Throwable>, Publisher<Object>> retryFunction = errorMapper;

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
                loadStarted = false;
                failureReason = FailureReason.UNKNOWN;
                state = 6;
                notifyStatus(UploadTask.this);
                return;
            }
            setTarget(folder);
            resolved = true;
            paused = true;
            stopped = true;
            state = 1;
            advance();
        }
    };
    public final BiConsumer<CloudServiceObject, Throwable> completionCallback = resultCallback;
    public final BiConsumer<CloudServiceObject, Throwable> loadCallback = resultCallback;

    /**
     * Values of every name group at the last sync, to tell which name was written since.
     */
    public final Object[] synced = new Object[24];

    public UploadTask(S service) {
        this.service = service;
        this.cloudService = service;
        HashMap<String, String> args = new HashMap<>();
        headers = args;
        sessionArgs = args;
        uploadParams = args;
        initialArgs = args;
        state = 1;
    }

    /**
     * Runs the step for the current state. Each subclass overrides this or advanceState; the two
     * call each other, so either name reaches the subclass.
     */
    public void advance() {
        advanceState();
    }

    public void advanceState() {
        advance();
    }

    /**
     * "DropBox", "GoogleDrive" or "OneDrive". Each subclass overrides this or getServiceName; the
     * two call each other.
     */
    public String getProviderName() {
        return getServiceName();
    }

    @Override
    public String getServiceName() {
        return getProviderName();
    }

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
        Disposable resolving = pendingSubscription != null ? pendingSubscription : loadSubscription;
        if (resolving != null) {
            resolving.dispose();
        }
        pendingSubscription = null;
        loadSubscription = null;
    }

    public void setTarget(CloudServiceObject folder) {
        serviceObject = folder;
        target = folder;
        targetFolder = folder;
        cloudObject = folder;
        synced[2] = folder;
        if (folder != null && folder.getPath() != null) {
            destination = folder.getPath();
        }
    }

    // Status

    public int transferStatus() {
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
        syncFields();
        return transferStatus();
    }

    @Override
    public int getTransferStatus() {
        return transferStatus();
    }

    @Override
    public void notifyStatus(TransferTask task) {
        syncFields();
        super.notifyStatus(task);
    }

    @Override
    public void notifyProgress(TransferTask task) {
        syncFields();
        speed = getSpeed();
        super.notifyProgress(task);
    }

    public void notifyState(UploadTask task) {
        notifyStatus(task);
    }

    public void notifyStateChanged(UploadTask task) {
        notifyStatus(task);
    }

    public void sendProgress(UploadTask task) {
        notifyProgress(task);
    }

    // Info

    @Override
    public TransferInfo info() {
        return this;
    }

    public LocalTransferTask toLocalTask() {
        return this;
    }

    public LocalTransferTask getLocalTransferTask() {
        return this;
    }

    @Override
    public void setAllowTransferIn3g(Boolean allow) {
        allowMetered = allow;
        hasRange = allow;
    }

    @Override
    public void setAllowTransferOverLimitation(Boolean allow) {
        allowOverLimit = allow;
        canResume = allow;
    }

    @Override
    public Boolean getAllowTransferIn3g() {
        return allowMetered;
    }

    @Override
    public Boolean getAllowTransferOverLimitation() {
        return allowOverLimit;
    }

    @Override
    public long getCurrentBytes() {
        syncFields();
        return bytesDone;
    }

    @Override
    public long getLastByteTransferred() {
        return getCurrentBytes();
    }

    /**
     * -1 while the length is unknown.
     */
    @Override
    public long getTotalBytes() {
        if (size <= 0 && source != null) {
            size = source.getSize();
            contentLength = size;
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
        return taskId;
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
        return target;
    }

    /**
     * Remote path of the uploaded file: the target folder's path and the file name.
     */
    @Override
    public String getTransferPath() {
        String folder = target != null ? target.getPath() : null;
        if (folder == null) {
            return name;
        }
        return folder.endsWith("/") ? folder + name : folder + "/" + name;
    }

    // Names of one value

    /**
     * Copies, in every name group, the value written since the last sync to the other names.
     */
    public synchronized void syncFields() {
        Object[] v;
        v = pick(0, taskId, uuid);
        taskId = (String) v[0]; uuid = taskId;
        v = pick(1, accountId, accountName);
        accountId = (String) v[0]; accountName = accountId;
        v = pick(2, serviceObject, target, targetFolder, cloudObject);
        serviceObject = (CloudServiceObject) v[0]; target = serviceObject; targetFolder = serviceObject; cloudObject = serviceObject;
        v = pick(3, parentId, path, remotePath, parentPath);
        parentId = (String) v[0]; path = parentId; remotePath = parentId; parentPath = parentId;
        v = pick(4, name, fileName);
        name = (String) v[0]; fileName = name;
        v = pick(5, folderResolver, resolver, pathResolver, loader);
        folderResolver = (FolderResolver) v[0]; resolver = folderResolver; pathResolver = folderResolver; loader = folderResolver;
        v = pick(6, service, cloudService);
        service = (S) v[0]; cloudService = service;
        v = pick(7, headers, sessionArgs, uploadParams, initialArgs);
        headers = (Map<String, String>) v[0];
        if (headers == null) {
            headers = new HashMap<>();
            synced[7] = headers;
        }
        sessionArgs = headers; uploadParams = headers; initialArgs = headers;
        v = pick(8, bytesDone, bytesSent, bytesTransferred, bytesUploaded, uploadedBytes);
        bytesDone = (Long) v[0]; bytesSent = bytesDone; bytesTransferred = bytesDone; bytesUploaded = bytesDone; uploadedBytes = bytesDone;
        v = pick(9, resumeOffset, nextOffset);
        resumeOffset = (Long) v[0]; nextOffset = resumeOffset;
        v = pick(10, resolved, paused, stopped);
        resolved = (Boolean) v[0]; paused = resolved; stopped = resolved;
        v = pick(11, subscribed, loadStarted);
        subscribed = (Boolean) v[0]; loadStarted = subscribed;
        v = pick(12, pendingSubscription, loadSubscription);
        pendingSubscription = (Disposable) v[0]; loadSubscription = pendingSubscription;
        v = pick(13, allowMetered, hasRange);
        allowMetered = (Boolean) v[0]; hasRange = allowMetered;
        v = pick(14, allowOverLimit, canResume);
        allowOverLimit = (Boolean) v[0]; canResume = allowOverLimit;
        v = pick(15, size, contentLength);
        size = (Long) v[0]; contentLength = size;
        if (mimeType == null && source != null) {
            mimeType = source.getType();
        }
    }

    /**
     * Returns, in a one-element array, the first value that differs from the one stored at the
     * last sync of the group, or that stored value when none changed, and stores the result.
     */
    public Object[] pick(int group, Object... values) {
        Object last = synced[group];
        Object chosen = last;
        boolean found = false;
        for (Object value : values) {
            if (!DownloadEnums.same(value, last)) {
                chosen = value;
                found = true;
                break;
            }
        }
        if (!found && last == null) {
            chosen = values[0];
        }
        synced[group] = chosen;
        return new Object[]{chosen};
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
