package transfers;

import it.ixnenex.transfermanager.TransferInfo;

/**
 * Info of a download from a cloud account (Dropbox, Google Drive or OneDrive).
 */
public interface DropboxTransferInfo extends TransferInfo {
    /**
     * Name of the remote file.
     */
    String getName();

    String getMimeType();

    /**
     * "DropBox", "GoogleDrive" or "OneDrive".
     */
    String getServiceName();

    /**
     * Where the file is on the device.
     */
    String getLocalPath();
}
