package cloud;

import it.ixnenex.transfermanager.TransferInfo;

/**
 * Info of a transfer that ends in a file on the device.
 */
public interface PathTransferInfo extends TransferInfo {
    String getFilePath();
}
