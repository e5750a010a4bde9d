/*
 * Resumes or removes one transfer through the presenter's managers and then completes. Mode 0
 * resumes and any other mode removes. The info's runtime type picks the manager: DownloadInfo uses
 * the cloud manager and DropboxTransferInfo uses the local one.
 */
package app.transfers;

import app.download4.DownloadInfo;
import it.ixnenex.transfermanager.TransferInfo;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import transfers.DropboxTransferInfo;

public final class ResumeOrRemoveCompletable implements CompletableOnSubscribe {
    // 0 resumes the transfer, any other value removes it
    public final int mode;
    public final TransfersPresenter presenter;
    public final TransferInfo info;

    public ResumeOrRemoveCompletable(TransfersPresenter presenter, TransferInfo info, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.info = info;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        switch (this.mode) {
            case 0:
                TransfersPresenter transfersPresenter = this.presenter;
                // getClass throws NullPointerException when the presenter is null, before any
                // manager is called.
                transfersPresenter.getClass();
                TransferInfo info = this.info;
                // Any other TransferInfo type, or null, matches neither branch, so nothing is
                // resumed but the Completable still completes.
                if (info instanceof DownloadInfo) {
                    transfersPresenter.cloudManager.resumeTask((DownloadInfo) info);
                } else if (info instanceof DropboxTransferInfo) {
                    transfersPresenter.localManager.resumeTask((DropboxTransferInfo) info);
                }
                // There is no try block here, so an exception from a manager skips onComplete and
                // leaves the subscribe method.
                emitter.onComplete();
                return;
            default:
                TransfersPresenter transfersPresenter2 = this.presenter;
                transfersPresenter2.getClass();
                TransferInfo info2 = this.info;
                // The remove branch uses the same type dispatch as resume, so an unmatched or null
                // info also completes without removing anything.
                if (info2 instanceof DownloadInfo) {
                    transfersPresenter2.cloudManager.removeTask((DownloadInfo) info2);
                } else if (info2 instanceof DropboxTransferInfo) {
                    transfersPresenter2.localManager.removeTask((DropboxTransferInfo) info2);
                }
                emitter.onComplete();
                return;
        }
    }
}
