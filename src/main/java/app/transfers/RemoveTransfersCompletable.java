/*
 * On subscription, removes each wrapped transfer from the TransferListPresenter's transfer manager
 * and then completes. An empty list completes at once.
 */
package app.transfers;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import transfers.LocalTransferTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RemoveTransfersCompletable implements CompletableOnSubscribe {
    public final TransferListPresenter presenter;
    public final List transfers;

    public RemoveTransfersCompletable(TransferListPresenter presenter, ArrayList transfers) {
        this.presenter = presenter;
        this.transfers = transfers;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) throws Exception {
        try {
            // Each wrapper's info must be a LocalTransferTask. A failed cast or a removeTask
            // exception ends the loop and goes to onError, leaving the later items in place.
            Iterator it = this.transfers.iterator();
            while (it.hasNext()) {
                this.presenter.transferManager.removeTask((LocalTransferTask) ((TransferWrapper) it.next()).info);
            }
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
