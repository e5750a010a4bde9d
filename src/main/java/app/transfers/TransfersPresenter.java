/*
 * Presenter for TransfersView that holds the cloud and local transfer managers plus the batch,
 * query, pause-all, resume and remove use cases given at construction. The consumers and
 * completables in this package read these fields to act on transfers and report back to the view.
 */
package app.transfers;

import app.download4.HttpTransferManager;
import sessions.FileTransferManager;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public final class TransfersPresenter extends MvpBasePresenter<TransfersView> {
    /**
     * Cleared by LoadResultConsumer after a list load and by detachView on a final detach.
     */
    public boolean loading;
    public final HttpTransferManager cloudManager;
    public final TransferBatchUseCase batchUseCase;
    public final TransferQueryUseCase queryUseCase;
    public final PauseAllTransfersUseCase pauseAllUseCase;
    public final ResumeTransfersUseCase resumeUseCase;
    public final RemoveTransfersUseCase removeUseCase;
    public final FileTransferManager localManager;

    public TransfersPresenter(HttpTransferManager cloudTransferManager, FileTransferManager fileTransferManager, TransferBatchUseCase transferBatchUseCase, TransferQueryUseCase transferQueryUseCase, PauseAllTransfersUseCase pauseAllTransfersUseCase, ResumeTransfersUseCase resumeTransfersUseCase, RemoveTransfersUseCase removeTransfersUseCase) {
        this.cloudManager = cloudTransferManager;
        this.batchUseCase = transferBatchUseCase;
        this.queryUseCase = transferQueryUseCase;
        this.pauseAllUseCase = pauseAllTransfersUseCase;
        this.resumeUseCase = resumeTransfersUseCase;
        this.removeUseCase = removeTransfersUseCase;
        this.localManager = fileTransferManager;
    }

    @Override
    public final void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Only a detach with retainInstance false releases the batch use case through l() and
        // resets loading. A retained presenter keeps both for its next attach.
        if (!retainInstance) {
            io.realm.z_2 transferBatchUseCase = this.batchUseCase;
            // batchUseCase comes straight from the constructor argument, so it can be null here.
            if (transferBatchUseCase != null) {
                transferBatchUseCase.l();
            }
            this.loading = false;
        }
    }
}
