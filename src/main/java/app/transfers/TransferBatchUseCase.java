package app.transfers;

import app.download4.HttpTransferManager;
import sessions.FileTransferManager;
import io.reactivex.Single;

/**
 * Each call to b builds a new Single. params are not handed on.
 */
public final class TransferBatchUseCase extends io.realm.z_2 {
    public HttpTransferManager cloudManager;
    public FileTransferManager localManager;

    @Override
    public final Single b(Object... params) {
        return Single.create(new androidx.core.view.inputmethod.a_2(this, 29));
    }
}
