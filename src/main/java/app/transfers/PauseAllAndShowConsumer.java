/*
 * Uses one presenter reference in two roles, and each method casts it to the type its role needs.
 * As a BiConsumer it shows a loaded transfer list on a TransfersPresenter's view. As a
 * CompletableOnSubscribe it pauses every task of a TransferListPresenter's transfer manager and
 * then completes.
 */
package app.transfers;

import io.reactivex.functions.BiConsumer;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.List;

public final class PauseAllAndShowConsumer implements BiConsumer, CompletableOnSubscribe {
    public final MvpBasePresenter presenter;

    public PauseAllAndShowConsumer(MvpBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj, Object th) throws Exception {
        List<TransferWrapper> list = (List) obj;
        // The list goes to showTransfers only when the load succeeded.
        Throwable error = (Throwable) th;
        TransfersPresenter transfersPresenter = (TransfersPresenter) this.presenter;
        // A missing view also drops the list, and a failed load produces no callback from here.
        if (error == null && transfersPresenter.getView() != null) {
            transfersPresenter.getView().showTransfers(list);
        }
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) throws Exception {
        ((TransferListPresenter) this.presenter).transferManager.pauseAllTasks();
        // onComplete runs only if pauseAllTasks returns normally.
        emitter.onComplete();
    }
}
