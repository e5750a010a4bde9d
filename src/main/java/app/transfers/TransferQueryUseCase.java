/*
 * Keeps the cloud and local managers given at construction. Each call to b wraps a new
 * CallbackDispatcher, built from 24, this instance and the raw params, in a new Single. The work
 * runs in the dispatcher when the Single is subscribed.
 */
package app.transfers;

import ad.consumers.CallbackDispatcher;
import app.download4.HttpTransferManager;
import sessions.FileTransferManager;
import io.reactivex.Single;

public final class TransferQueryUseCase extends io.realm.z_2 {
    public final HttpTransferManager cloudManager;
    public final FileTransferManager localManager;

    public TransferQueryUseCase(HttpTransferManager cloudTransferManager, FileTransferManager fileTransferManager) {
        this.cloudManager = cloudTransferManager;
        this.localManager = fileTransferManager;
    }

    @Override
    public final Single b(Object... params) {
        return Single.create(new CallbackDispatcher(24, this, params));
    }
}
