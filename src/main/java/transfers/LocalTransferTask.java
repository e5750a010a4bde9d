package transfers;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.transfermanager.TransferInfo;

/**
 * Info of an upload of a local file to a cloud account.
 */
public interface LocalTransferTask extends TransferInfo {
    /**
     * "DropBox", "GoogleDrive" or "OneDrive".
     */
    String getServiceName();

    /**
     * Name the file gets in the cloud.
     */
    String getFileName();

    String getAccountId();

    /**
     * Folder the file is uploaded into, or null for the account's root.
     */
    CloudServiceObject getTargetFolder();
}
