package sessions;

import android.content.Context;
import android.util.Log;

import cloud.AbstractCloudService;
import cloud.InputSource;

import transfers.LocalTransferTask;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.transfermanager.TransferManager;

import java.util.HashMap;
import java.util.UUID;

import app.cloud.DropBoxCloudService;
import app.cloud.GoogleDriveCloudService;
import app.cloud.OneDriveCloudService;

import app.download4.PreferenceTransferSettings;
import app.download4.TransferTaskStore;

import app.download.DropboxUploadTask;
import app.download.GoogleDriveUploadTask;
import app.download.OneDriveUploadTask;
import app.download.UploadTask;

import time.TimeUtil;

/**
 * Upload manager that restarts all transfers when the metered-network state changes and keeps one
 * folder resolver per account ID.
 */
public final class ResolutionTransferManager extends TransferManager<LocalTransferTask, UploadTask<AbstractCloudService>> {

    public static ResolutionTransferManager instance;
    public final CloudServiceManager service;
    public final HashMap<String, FolderResolver> resolverCache;

    public ResolutionTransferManager(Context context, CloudServiceManager service, TransferTaskStore tasksData, PreferenceTransferSettings settings) {
        super(context, tasksData, settings, RestartPolicyOnMeteredChanged.RESTART_ALL);
        this.service = service;
        if (context == null) {
            throw new IllegalArgumentException("missing params");
        }
        // Double-checked creation of a process-wide paths handler; the inner check stops two
        // threads from both creating it. It keeps the application context, not the passed one.
        if (ResolutionPathsHandler.instance == null) {
            synchronized (ResolutionTransferManager.class) {
                if (ResolutionPathsHandler.instance == null) {
                    Context context1 = context.getApplicationContext();
                    ResolutionPathsHandler pathsHandler = new ResolutionPathsHandler();
                    new HashMap<>();
                    pathsHandler.context = context1;
                    ResolutionPathsHandler.instance = pathsHandler;
                    Log.d("ResolutionPathsHandler", "new singleton instance ready");
                }
            }
        }
        resolverCache = new HashMap<>();
    }

    /**
     * Creates a new upload task with a random ID, priority 1 and over-limit transfer disabled. The
     * callers give the file's content type and the path of the folder under folder that the file
     * goes into: "" for folder itself, "Music/a" for a file of an uploaded folder.
     */
    public final UploadTask createTask(AbstractCloudService cloudService, InputSource candidate, String child, CloudServiceObject folder, String contentType, String accountId, String relativeFolder, boolean overwrite, boolean cached) {
        // One folder resolver is shared by all uploads of an account
        FolderResolver folderResolver;
        // Locks on the class object, matching ResolvedTaskFactory, so the check and the put cannot
        // interleave.
        synchronized (ResolutionTransferManager.class) {
            if (resolverCache.containsKey(accountId)) {
                folderResolver = resolverCache.get(accountId);
            } else {
                folderResolver = new FolderResolver(cloudService);
                resolverCache.put(accountId, folderResolver);
            }
        }


        UploadTask task = null;
        // Service types other than these three leave task null.
        if (cloudService instanceof DropBoxCloudService) {
            task = new DropboxUploadTask((DropBoxCloudService) cloudService);
        } else if (cloudService instanceof GoogleDriveCloudService) {
            task = new GoogleDriveUploadTask((GoogleDriveCloudService) cloudService);
        } else if (cloudService instanceof OneDriveCloudService) {
            task = new OneDriveUploadTask((OneDriveCloudService) cloudService);
        }


        task.uuid = String.valueOf(UUID.randomUUID());
        task.source = candidate;
        task.startTime = TimeUtil.currentTimeMillis();
        task.name = child;
        task.targetFolder = folder;
        // The task resolves (finds or creates) this path under folder before it uploads; with no
        // path the file goes into folder itself, which needs no resolving.
        task.parentId = relativeFolder;
        task.resolved = relativeFolder == null || relativeFolder.isEmpty();
        task.accountId = accountId;
        task.overwrite = overwrite;

        // The metered permission is copied at creation time; later changes to the setting do not
        // update this task.
        task.allowTransferIn3g = getAllowTransferInMetered();
        task.allowTransferOverLimit = false;
        task.priority = 1;
        task.folderResolver = folderResolver;

        task.cached = cached;
        return task;
    }
}
