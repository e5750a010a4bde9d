/*
 * Rebuilds download tasks from stored values, serving as the task store for FileTransferManager.
 * createTask turns the account id into a cloud service through the manager's CloudServiceManager
 * and creates the matching Dropbox, Google Drive or OneDrive download task. It then copies every
 * stored value into the task and links the task back to the manager. The manager field must be set
 * first. Reason strings that name no enum constant, and URLs that fail to parse, leave the
 * matching field null.
 */
package sessions;

import account.CloudAccount;

import cloud.AbstractCloudService;

import app.download2.FileDestination;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.transfermanager.TransferManager;

import java.io.File;
import java.util.Date;

import okhttp3.HttpUrl;

import app.cloud.DropBoxCloudService;
import app.cloud.GoogleDriveCloudService;
import app.cloud.OneDriveCloudService;

import app.download.DownloadEnums;
import app.download.DropboxDownloadTask;
import app.download.GoogleDriveDownloadTask;
import app.download.OneDriveDownloadTask;

public abstract class TransferTaskFactory implements TransferManager.StorageTransferTasksData<DownloadEnums> {

    public FileTransferManager manager;

    // Builds a download task for the account's cloud service from the given values.
    public final DownloadEnums createTask(
            String idCloud,
            FileDestination destination,
            String cachePath,
            int mode,
            String taskID,
            boolean resumable,
            boolean persistent,
            int parallelism,
            Boolean allowTransferIn3g,
            Boolean allowMeteredOverlimitTransfer,
            String failureReason,
            String pauseReason,
            CloudServiceObject fileObject,
            long size,
            String hash,
            Date modifiedDate,
            long version,
            boolean cached,
            String url,
            String basePath,
            long timestamp
    ) throws Exception {
        DownloadEnums task = null;

        FileTransferManager manager = this.manager;
        CloudServiceManager service = manager.repository;
        CloudAccount account = service.resolveAccount(idCloud);
        AbstractCloudService cloud = service.getService(account);

        // The account must map to one of these three services; otherwise task stays null and the
        // assignments below throw.
        if (cloud instanceof DropBoxCloudService) {
            task = new DropboxDownloadTask((DropBoxCloudService) cloud);
        } else if (cloud instanceof GoogleDriveCloudService) {
            task = new GoogleDriveDownloadTask((GoogleDriveCloudService) cloud);
        } else if (cloud instanceof OneDriveCloudService) {
            task = new OneDriveDownloadTask((OneDriveCloudService) cloud);
        }
        DownloadEnums<AbstractCloudService> downloadTask = task;
        downloadTask.uuid = taskID;
        downloadTask.startTime = timestamp;
        downloadTask.accountId = idCloud;
        downloadTask.serviceObject = fileObject;

        // The working file is named by the task id inside cachePath, the same naming
        // FileTransferManager.createFileTask uses with its UUID. Example: cachePath "/c" and id
        // "abc" give "/c/abc".
        downloadTask.localFile = new File(cachePath, taskID);
        downloadTask.rangeSupported = resumable;
        downloadTask.setAllowTransferIn3g(allowTransferIn3g);
        downloadTask.setAllowTransferOverLimitation(allowMeteredOverlimitTransfer);
        downloadTask.useFileNameHint = persistent;

        downloadTask.basePath = basePath;
        downloadTask.parallelism = parallelism;
        downloadTask.destination = destination;
        downloadTask.setMode(mode);

        try {
            // valueOf throws on a null or unknown name; the catch turns both cases into a null
            // reason, and the pause reason below works the same way.
            downloadTask.failureReason = DownloadEnums.DownloadFailureReason.valueOf(failureReason);
        } catch (Exception e) {
            downloadTask.failureReason = null;
        }

        try {
            downloadTask.pauseReason = DownloadEnums.DownloadPauseReason.valueOf(pauseReason);
        } catch (Exception e) {
            downloadTask.pauseReason = null;
        }
        downloadTask.useFileNameHint = persistent;
        // Parameter names differ from the fields they fill: size becomes bytesDone, hash becomes
        // etag, version becomes contentLength and cached becomes finalizing.
        downloadTask.bytesDone = size;
        downloadTask.etag = hash;
        downloadTask.lastModified = modifiedDate;

        downloadTask.contentLength = version;
        downloadTask.finalizing = cached;

        downloadTask.transferManager = manager;
        try {
            // A null url throws on isEmpty and a malformed one throws from HttpUrl.get; both are
            // caught and set url to null, while an empty string leaves url unassigned.
            if (!url.isEmpty()) {
                downloadTask.url = HttpUrl.Companion.get(url);
            }
        } catch (Exception e) {
            downloadTask.url = null;
        }

        return task;
    }
}
