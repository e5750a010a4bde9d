package downloads;

import it.ixnenex.transfermanager.TransferInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracks download transfers from their updates (TaskCallback kind 26): the ones not finished yet
 * stay in activeTransfers. All fields are changed under lock.
 */
public final class TransferUpdateDispatcher {
    public static final Object lock = new Object();

    /**
     * Downloads not finished yet, by identifier, in the order they were first seen.
     */
    public final LinkedHashMap<String, TransferInfo> activeTransfers = new LinkedHashMap<>();

    /**
     * Applies one update: completed (1005), failed (1006) and cancelled (1008) take the transfer
     * out of the map; any other status keeps it with its latest info.
     */
    public final void onTransferUpdate(TransferInfo info, Map<String, TransferInfo> active) {
        String id = info.getIdentifier();
        if (id == null) {
            return;
        }
        int status = info.getTransferStatus();
        if (status == 1005 || status == 1006 || status == 1008) {
            active.remove(id);
        } else {
            active.put(id, info);
        }
    }
}
