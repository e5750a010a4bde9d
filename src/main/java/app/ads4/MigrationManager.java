package app.ads4;

import it.ixnenex.transfermanager.TransferInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracks upload transfers from their updates: the ones still running stay in pendingTransfers,
 * and finished ones are counted as successes or errors until ResetResultReceiver zeroes the
 * counters. All fields are changed under lock.
 */
public final class MigrationManager {
    public static final Object lock = new Object();

    /**
     * Transfers not finished yet, by identifier, in the order they were first seen.
     */
    public final LinkedHashMap<String, TransferInfo> pendingTransfers = new LinkedHashMap<>();

    /**
     * A counts every transfer that finished with that outcome; B counts only those that had been
     * seen running before, so a transfer already finished at its first update adds to A alone.
     */
    public int successCountA = 0;
    public int successCountB = 0;
    public int errorCountA = 0;
    public int errorCountB = 0;

    /**
     * Applies one update: completed (1005) counts a success, failed (1006) an error, and both as
     * well as cancelled (1008) take the transfer out of pending; any other status keeps it pending
     * with its latest info.
     */
    public final void onTransferUpdate(TransferInfo info, Map<String, TransferInfo> pending) {
        String id = info.getIdentifier();
        if (id == null) {
            return;
        }
        switch (info.getTransferStatus()) {
            case 1005:
                successCountA++;
                if (pending.remove(id) != null) {
                    successCountB++;
                }
                return;
            case 1006:
                errorCountA++;
                if (pending.remove(id) != null) {
                    errorCountB++;
                }
                return;
            case 1008:
                pending.remove(id);
                return;
            default:
                pending.put(id, info);
        }
    }
}
