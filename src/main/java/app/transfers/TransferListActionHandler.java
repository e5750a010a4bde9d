/*
 * Acts on one list of transfer wrappers through a TransferListPresenter's transfer manager, in two
 * Rx roles. As a Single it removes the wrappers whose info status is 1005 and emits exactly those.
 * As a Completable it resumes the task of every wrapper and then completes.
 */
package app.transfers;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;
import transfers.LocalTransferTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TransferListActionHandler implements SingleOnSubscribe, CompletableOnSubscribe {
    public final TransferListPresenter presenter;
    public final List transfers;

    public TransferListActionHandler(TransferListPresenter presenter, ArrayList transfers) {
        this.presenter = presenter;
        this.transfers = transfers;
    }

    @Override
    public void subscribe(SingleEmitter emitter) throws Exception {
        ArrayList arrayList = new ArrayList<>();
        // The list is read by index but never changed, so removed entries stay in this.transfers.
        // The emitted list keeps the original order of the matches and is empty when none match.
        for (int i = 0; i < this.transfers.size(); i++) {
            // only transfers in status 1005 are collected and removed
            if (((TransferWrapper) this.transfers.get(i)).info.getTransferStatus() == 1005) {
                arrayList.add((TransferWrapper) this.transfers.get(i));
                // Each match is removed as soon as it is found. There is no try block, so an
                // exception ends the scan while earlier removals stay done.
                this.presenter.transferManager.removeTask((LocalTransferTask) ((TransferWrapper) this.transfers.get(i)).info);
            }
        }
        emitter.onSuccess(arrayList);
    }

    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        try {
            // Unlike the Single, this resumes every wrapper whatever its status. Each info must be
            // a LocalTransferTask.
            Iterator it = this.transfers.iterator();
            while (it.hasNext()) {
                this.presenter.transferManager.resumeTask((LocalTransferTask) ((TransferWrapper) it.next()).info);
            }
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
