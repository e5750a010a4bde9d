/*
 * Lazily creates a shared holder whose transferService is a ControllerCallback built around that
 * holder. stopAll stops the current TransferCoordinator while holding a static lock.
 */
package app.transfers;

import core.TransferCoordinator;
import app.media2.ControllerCallback;

public final class TransferServiceHolder {
    public static TransferServiceHolder instance;
    public static final Object lock = new Object();
    public ControllerCallback transferService;
    public TransferCoordinator coordinator;

    public static TransferServiceHolder getInstance() {
        if (instance == null) {
            TransferServiceHolder holder = new TransferServiceHolder();
            // transferService is assigned before the holder is stored in instance.
            holder.transferService = new ControllerCallback(holder, 10);
            instance = holder;
        }
        return instance;
    }

    public final void stopAll() {
        synchronized (lock) {
            // coordinator is read while holding the lock, and null means there is nothing to stop.
            TransferCoordinator coordinator = this.coordinator;
            if (coordinator != null) {
                coordinator.stop();
            }
        }
    }
}
