/*
 * Adds file name, destination path and name hint to TransferInfo for downloads.
 */
package app.download4;

import it.ixnenex.transfermanager.TransferInfo;

public interface DownloadInfo extends TransferInfo {
    String getFileName();

    String getDestinationPath();

    String getNameHint();
}
