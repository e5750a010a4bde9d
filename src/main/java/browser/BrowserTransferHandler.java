package browser;

import android.content.Context;

import app.ads4.RegistryCleaner;
import app.download4.HttpTransferManager;
import core.TransferCoordinator;
import it.ixnenex.transfermanager.TransferInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Follows the browser (HTTP) downloads of the app: keeps the ones not finished yet by identifier
 * (updates arrive through SettingsEventHandler kind 3, under lock), drops those the manager no
 * longer holds when the transfer id registry asks, and pauses them all when transfers are stopped.
 */
public final class BrowserTransferHandler implements RegistryCleaner, TransferCoordinator {
    public static final Object lock = new Object();

    public final Context context;
    public final HttpTransferManager manager;

    /**
     * Browser transfers not finished yet, by identifier, in the order they were first seen.
     */
    public final LinkedHashMap<String, TransferInfo> statusCallback = new LinkedHashMap<>();

    public BrowserTransferHandler(Context context, HttpTransferManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * Applies one update: completed (1005), failed (1006) and cancelled (1008) take the transfer
     * out of pending; any other status keeps it pending with its latest info.
     */
    public final void handleUpdate(TransferInfo info, Map<String, TransferInfo> pending) {
        String id = info.getIdentifier();
        if (id == null) {
            return;
        }
        int status = info.getTransferStatus();
        if (status == 1005 || status == 1006 || status == 1008) {
            pending.remove(id);
        } else {
            pending.put(id, info);
        }
    }

    /**
     * Drops the pending entries whose transfer the manager no longer holds.
     */
    @Override
    public void clean() {
        if (manager == null) {
            return;
        }
        List infos = manager.getInfos();
        Set<String> present = new HashSet<>();
        for (Object info : infos) {
            present.add(((TransferInfo) info).getIdentifier());
        }
        synchronized (lock) {
            Iterator<String> ids = statusCallback.keySet().iterator();
            while (ids.hasNext()) {
                if (!present.contains(ids.next())) {
                    ids.remove();
                }
            }
        }
    }

    /**
     * Pauses every browser download that has not finished.
     */
    @Override
    public void stop() {
        if (manager != null) {
            manager.pauseAllTasks();
        }
    }
}
