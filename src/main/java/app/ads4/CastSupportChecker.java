/*
 * Decides whether an archive entry may be sent to a Cast device. Cloud objects and local archive
 * files pass only when their extension marks a media file or their MIME type is streamable, and
 * the file is neither FLAC nor QuickTime. Any other model type passes. The single checker instance
 * is created lazily with the application's cloud service manager.
 */
package app.ads4;

import androidx.annotation.Nullable;

import account.CloudAccount;
import cloud.AbstractCloudService;
import app.cloud.GoogleDriveCloudService;
import sessions.CloudServiceManager;
import app.prefs.AppUtils;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

public final class CastSupportChecker {

    public CloudServiceManager cloudManager;
    public static CastSupportChecker instance;

    public static CastSupportChecker getInstance() {
        CastSupportChecker current = instance;
        if (current != null) {
            return current;
        }

        // The first call builds and caches the instance; later calls return that same instance and
        // its manager.
        CastSupportChecker checker = new CastSupportChecker();
        checker.cloudManager = CloudServiceManager.getInstance(TDownloadedApplication.getInstance());
        instance = checker;
        return checker;
    }

    public final boolean canPlayOnCast(ArchiveEntry archiveItem, @Nullable CloudAccount cloudAccount) {
        if (archiveItem.getModel() instanceof CloudServiceObject) {
            AbstractCloudService cloudService;
            try {
                // If the service lookup for the account fails, the entry is treated as not
                // castable.
                cloudService = cloudManager.getService(cloudAccount);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            String mimeType = ((CloudServiceObject) archiveItem.getModel()).getMimeType();
            String extension = AppUtils.getFileExtension(((CloudServiceObject) archiveItem.getModel()).getName(), mimeType);
            // The extension is derived from the name and MIME type; a cloud file that is neither a
            // media file nor streamable is rejected.
            if (!AppUtils.isMediaFile(extension) && !AppUtils.isStreamableMimeType(mimeType)) {
                if (cloudService instanceof GoogleDriveCloudService) {
                    GoogleDriveCloudService driveService = (GoogleDriveCloudService) cloudService;
                    if (mimeType != null) {
                        driveService.exportMimeTypes.containsKey(mimeType);
                    }
                }
                return false;
            }

            return !AppUtils.isFlac(extension) && !AppUtils.isQuickTime(extension);
        } else if (archiveItem.getModel() instanceof FileMetadataArchive) {
            String mimeType = ((FileMetadataArchive) archiveItem.getModel()).getMimeTypeFile();
            String extension = AppUtils.getFileExtension(((FileMetadataArchive) archiveItem.getModel()).getNameFile(), mimeType);
            // A local file with a null or empty extension is rejected before any type test.
            if (extension != null && extension.length() > 0) {
                return (AppUtils.isMediaFile(extension) || AppUtils.isStreamableMimeType(mimeType)) && !AppUtils.isFlac(extension) && !AppUtils.isQuickTime(extension);
            }
            return false;
        } else {
            // Models other than the two types above are treated as castable without further
            // checks.
            return true;
        }
    }
}
