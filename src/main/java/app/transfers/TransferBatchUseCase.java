package app.transfers;

import app.download4.HttpTransferManager;
import sessions.FileTransferManager;
import rx.Single;
import single.FileOperationObservable;

/**
 * Each call to b builds a new FileOperationObservable. params are not handed on.
 */
public final class TransferBatchUseCase extends io.realm.z_2 {
    public HttpTransferManager cloudManager;
    public FileTransferManager localManager;

    @Override
    public final Single b(Object... params) {
        return new FileOperationObservable<>(new androidx.core.view.inputmethod.a_2(this, 29));
    }
}
