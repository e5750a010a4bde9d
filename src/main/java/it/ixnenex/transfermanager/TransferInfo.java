package it.ixnenex.transfermanager;

import io.reactivex.Observable;

/**
 * Read-only view of a transfer: status code, byte counters, speed and reasons. Status codes: 1001
 * new, 1002 stopped, 1003 running, 1004 paused by the user, 1005 completed, 1006 failed, 1007
 * queued, 1008 cancelled, 1010 waiting for the network, 1011 forced, 1012 finalizing, 1013
 * waiting to retry.
 */
public interface TransferInfo {
    int getTransferStatus();

    long getCurrentBytes();

    long getTotalBytes();

    long getLastByteTransferred();

    int getProgressInPercentage();

    /**
     * Bytes per second, or -1 while not measured yet.
     */
    long getSpeed();

    String getFailureReasonCode();

    String getPauseReasonCode();

    String getIdentifier();

    String getTransferPath();

    Boolean getAllowTransferIn3g();

    Boolean getAllowTransferOverLimitation();

    /**
     * Emits the info on every status change.
     */
    Observable<TransferInfo> statusInfoChanges();

    /**
     * Emits the info on every progress change.
     */
    Observable<TransferInfo> progressInfoChanges();
}
