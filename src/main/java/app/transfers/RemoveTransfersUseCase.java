/*
 * Builds a new Single on each call that removes every transfer in the List passed as params[0].
 * The runtime type of each info picks the manager: DownloadInfo goes to the cloud manager and
 * DropboxTransferInfo to the local one. Any other type is skipped, and true is emitted after the
 * whole list is walked.
 */
package app.transfers;

import app.download4.DownloadInfo;
import app.download4.HttpTransferManager;
import sessions.FileTransferManager;
import it.ixnenex.transfermanager.TransferInfo;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;
import transfers.DropboxTransferInfo;

import java.util.Iterator;
import java.util.List;

public final class RemoveTransfersUseCase extends io.realm.z_2 {
    public HttpTransferManager cloudManager;
    public FileTransferManager localManager;

    @Override
    public final Single b(Object... params) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public final void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                try {
                    // params[0] must be a List of TransferWrapper. A missing argument or a wrong
                    // type throws inside the try and reaches onError.
                    Iterator it = ((List) params[0]).iterator();
                    while (it.hasNext()) {
                        TransferInfo info = ((TransferWrapper) it.next()).info;
                        // Example: one DownloadInfo and one DropboxTransferInfo give one
                        // removeTask call on each manager. A wrapper whose info is null matches
                        // neither test and is skipped.
                        if (info instanceof DownloadInfo) {
                            RemoveTransfersUseCase.this.cloudManager.removeTask((DownloadInfo) info);
                        } else if (info instanceof DropboxTransferInfo) {
                            RemoveTransfersUseCase.this.localManager.removeTask((DropboxTransferInfo) info);
                        }
                    }
                    emitter.onSuccess(true);
                } catch (Exception e) {
                    // A removal that throws stops the loop, so earlier items stay removed and
                    // later ones are left untouched.
                    emitter.onError(e);
                }
            }
        });
    }
}
