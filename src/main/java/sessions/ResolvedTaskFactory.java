/*
 * Rebuilds upload tasks from stored values, serving as the task store for
 * ResolutionTransferManager. createTask turns the account id into a cloud service through the
 * manager's CloudServiceManager and creates the matching Dropbox, Google Drive or OneDrive upload
 * task. It attaches the account's shared FolderResolver, creating it in manager.resolverCache on
 * first use. The manager field must be set before createTask runs. Stored reason strings that name
 * no enum constant become null.
 */
package sessions;

import account.CloudAccount;

import cloud.AbstractCloudService;
import cloud.InputSource;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.transfermanager.TransferManager;

import java.util.Map;

import app.cloud.DropBoxCloudService;
import app.cloud.GoogleDriveCloudService;
import app.cloud.OneDriveCloudService;

import app.download.DropboxUploadTask;
import app.download.GoogleDriveUploadTask;
import app.download.OneDriveUploadTask;
import app.download.UploadTask;

public abstract class ResolvedTaskFactory implements TransferManager.StorageTransferTasksData<UploadTask> {

    public ResolutionTransferManager manager;

    // Builds an upload task for the account's cloud service, sharing one folder resolver per account.
    public final UploadTask createTask(
            InputSource source,
            String name,
            CloudServiceObject localAlbum,
            String localAlbumId,
            String accountId,
            String taskID,
            int priority,
            long size,
            Map headers,
            Boolean allowTransferIn3g,
            Boolean allowMeteredOverlimitTransfer,
            String failureReason,
            String pauseReason,
            Boolean overwrite,
            String hash,
            long timestamp,
            boolean cached
    ) throws Exception {
        UploadTask task = null;
        ResolutionTransferManager manager = this.manager;
        CloudAccount cloudAccount = manager.service.resolveAccount(accountId);
        AbstractCloudService cloud = manager.service.getService(cloudAccount);
        // The account must map to one of these three services; otherwise task stays null and the
        // assignments below throw.
        if (cloud instanceof DropBoxCloudService) {
            task = new DropboxUploadTask((DropBoxCloudService) cloud);
        } else if (cloud instanceof GoogleDriveCloudService) {
            task = new GoogleDriveUploadTask((GoogleDriveCloudService) cloud);
        } else if (cloud instanceof OneDriveCloudService) {
            task = new OneDriveUploadTask((OneDriveCloudService) cloud);
        }
        FolderResolver folderResolver;
        // This lock is the same class lock ResolutionTransferManager.createTask takes, so both
        // paths share one resolver per account and never create two for it.
        synchronized (ResolutionTransferManager.class) {
            if (manager.resolverCache.containsKey(accountId)) {
                folderResolver = manager.resolverCache.get(accountId);
            } else {
                folderResolver = new FolderResolver(cloud);
                manager.resolverCache.put(accountId, folderResolver);
            }
        }
        UploadTask uTask = (UploadTask) task;
        try {
            // valueOf throws on a null or unknown name; both cases are caught and leave the
            // failure reason null.
            uTask.failureReason = UploadTask.FailureReason.valueOf(failureReason);
        } catch (Exception e) {
            uTask.failureReason = null;
        }


        try {
            // The stored pause reason fills connectionState and is handled the same way: an
            // unknown or null name gives null.
            uTask.connectionState = UploadTask.ConnectionState.valueOf(pauseReason);
        } catch (Exception e) {
            uTask.connectionState = null;
        }
        uTask.uuid = taskID;
        uTask.startTime = timestamp;
        uTask.priority = priority;
        uTask.size = size;
        uTask.sessionArgs = headers;
        uTask.source = source;
        uTask.name = name;
        uTask.targetFolder = localAlbum;
        uTask.parentId = localAlbumId;
        uTask.accountId = accountId;

        uTask.allowTransferIn3g = allowTransferIn3g;
        uTask.allowTransferOverLimit = allowMeteredOverlimitTransfer;
        uTask.overwrite = overwrite;
        uTask.hash = hash;
        uTask.folderResolver = folderResolver;

        uTask.cached = cached;

        return task;
    }
}
