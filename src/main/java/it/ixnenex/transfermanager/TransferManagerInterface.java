package it.ixnenex.transfermanager;

/**
 * What a running task asks of its manager.
 */
public interface TransferManagerInterface {
    /**
     * Bytes that running transfers still need on disk, to be kept free when a new one starts.
     */
    long calculateReservedSpace();

    /**
     * 0 when transfers may run, 1 when only a metered network is available and metered transfers
     * are not allowed, 2 when there is no network.
     */
    int getCurrentNetworkTransferStatusFromManager();
}
