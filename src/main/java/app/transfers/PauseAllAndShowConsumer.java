package app.transfers;

import completable.CreateCompletable;
import functions.ConsumerCallback;
import mvp.ArchiveCloudAccountsPresenter;
import rx.CompletableEmitter;
import rx.CompletableSource;

import java.util.List;

/**
 * Serves two roles. As a callback it must hold a TransfersPresenter. As a completable it must hold
 * a TransferListPresenter. Otherwise the casts throw.
 */
public final class PauseAllAndShowConsumer implements ConsumerCallback, CompletableSource {
    public final ArchiveCloudAccountsPresenter presenter;

    public PauseAllAndShowConsumer(ArchiveCloudAccountsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj, Object th) throws Exception {
        List<TransferWrapper> list = (List) obj;
        // The error is not consulted. Whatever list arrives goes to showTransfers.
        Throwable error = (Throwable) th;
        TransfersPresenter transfersPresenter = (TransfersPresenter) this.presenter;
        if (transfersPresenter.getView() != null) {
            transfersPresenter.getView().showTransfers(list);
        }
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) throws Exception {
        ((TransferListPresenter) this.presenter).transferManager.pauseAllTasks();
        ((CreateCompletable.Emitter) emitter).onComplete();
    }
}
