/*
 * Creates download tasks for cloud files and reports how much disk space running downloads may
 * still need. createFileTask turns an account id into a cloud service through the
 * CloudServiceManager, picks the matching Dropbox, Google Drive or OneDrive task, and fills it
 * with defaults. A fresh random UUID names both the task's working file and its final file, and
 * the task is linked back to this manager. calculateReservedSpace walks the base class's task list
 * under its lock and adds up the bytes each in-progress task still needs.
 */
package sessions;

import android.content.Context;

import account.CloudAccount;

import cloud.AbstractCloudService;

import app.download2.FileDestination;

import transfers.DropboxTransferInfo;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.transfermanager.TransferManager;

import java.io.File;
import java.util.UUID;

import app.cloud.DropBoxCloudService;
import app.cloud.GoogleDriveCloudService;
import app.cloud.OneDriveCloudService;

import app.download4.DownloadTransferManager;
import app.download4.TransferPreferences;

import app.download.DownloadEnums;
import app.download.DropboxDownloadTask;
import app.download.GoogleDriveDownloadTask;
import app.download.OneDriveDownloadTask;

import time.TimeUtil;

public final class FileTransferManager extends TransferManager<DropboxTransferInfo, DownloadEnums<AbstractCloudService>> {

    public static FileTransferManager instance;
    public final CloudServiceManager repository;

    public FileTransferManager(Context context, CloudServiceManager repository, DownloadTransferManager tasksData, TransferPreferences settings) {
        super(context, tasksData, settings, RestartPolicyOnMeteredChanged.RESTART_ALL);
        this.repository = repository;
    }

    /**
     * fileId is used as the account id; the working file goes in cacheDir and the final file in
     * cachePath, both named by the task UUID.
     */
    public final DownloadEnums createFileTask(File cacheDir, String fileId, CloudServiceObject syncFile, File cachePath) throws Exception {
        DownloadEnums task = null;
        CloudAccount account = repository.resolveAccount(fileId);
        AbstractCloudService cloud = repository.getService(account);

        // The account must map to one of these three services; otherwise task stays null and the
        // assignments below throw.
        if (cloud instanceof DropBoxCloudService) {
            task = new DropboxDownloadTask((DropBoxCloudService) cloud);
        } else if (cloud instanceof GoogleDriveCloudService) {
            task = new GoogleDriveDownloadTask((GoogleDriveCloudService) cloud);
        } else if (cloud instanceof OneDriveCloudService) {
            task = new OneDriveDownloadTask((OneDriveCloudService) cloud);
        }

        task.uuid = String.valueOf(UUID.randomUUID());
        task.startTime = TimeUtil.currentTimeMillis();
        task.accountId = fileId;
        task.serviceObject = syncFile;

        task.localFile = new File(cacheDir, task.uuid);
        // New tasks are resumable, use a single part and may not exceed transfer limits; use of
        // metered networks follows the manager's current setting.
        task.rangeSupported = true;
        task.useFileNameHint = true;
        task.parallelism = 1;
        task.setAllowTransferIn3g(getAllowTransferInMetered());
        task.setAllowTransferOverLimitation(false);

        File finalPath = new File(cachePath, task.uuid);
        task.destination = new FileDestination(finalPath, "");
        task.basePath = cachePath.getPath();
        task.setMode(1);

        task.transferManager = this;

        return task;
    }

    @Override
    public final long calculateReservedSpace() {
        long totalReservedSpace = 0;
        synchronized (lock) {
            for (DownloadEnums task : allTasks) {
                // 1003: transfer in progress
                if (task.info().getTransferStatus() == 1003) {
                    long total = task.info().getTotalBytes();
                    // A negative total, meaning the length is unknown, reserves nothing.
                    if (total > -1) {

                        long maxSpaceTaskUseTtPArts = total / (task.parallelism);

                        // Each task reserves its remaining bytes plus one part's size. Example:
                        // total 1000, current 400, parallelism 1 gives 600 + 1000 = 1600; with
                        // parallelism 4 it gives 600 + 250 = 850.
                        long spaceUsedRemaining = total - task.info().getCurrentBytes() + maxSpaceTaskUseTtPArts;
                        totalReservedSpace += spaceUsedRemaining;
                    }

                }

            }
        }
        return totalReservedSpace;
    }
}
