/*
 * On each subscription, pauses all tasks in the cloud manager and then in the local manager, and
 * emits true. The params are ignored.
 */
package app.transfers;

import app.download4.HttpTransferManager;
import sessions.FileTransferManager;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class PauseAllTransfersUseCase extends io.realm.z_2 {
    public HttpTransferManager cloudManager;
    public FileTransferManager localManager;

    @Override
    public final Single b(Object... params) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public final void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                // The managers are public fields set from outside. The cloud manager goes first,
                // so if it throws, the local manager is never paused.
                PauseAllTransfersUseCase.this.cloudManager.pauseAllTasks();
                PauseAllTransfersUseCase.this.localManager.pauseAllTasks();
                emitter.onSuccess(true);
            }
        });
    }
}
