package app.transfers;

import app.download4.HttpTransferManager;
import sessions.FileTransferManager;
import rx.Single;
import rx.SingleOnSubscribe;
import single.FileOperationObservable;

public final class PauseAllTransfersUseCase extends io.realm.z_2 {
    public HttpTransferManager cloudManager;
    public FileTransferManager localManager;

    @Override
    public final Single b(Object... params) {
        return new FileOperationObservable<>(new SingleOnSubscribe<Boolean>() {
            @Override
            public final void subscribe(FileOperationObservable.FileOperationEmitter emitter) throws Exception {
                // The cloud manager pauses first. If it throws, the local manager is not paused,
                // and the exception leaves subscribe.
                PauseAllTransfersUseCase.this.cloudManager.pauseAllTasks();
                PauseAllTransfersUseCase.this.localManager.pauseAllTasks();
                // Emitted only after both managers return.
                emitter.onSuccess(true);
            }
        });
    }
}
