/*
 * Forwards a (value, error) pair to a presenter's view, and mode picks both the presenter type and
 * the action. Mode 0 expects a TransfersPresenter and shows the empty state. Any other mode
 * expects a TransferListPresenter and shows the received list or a load failure.
 */
package app.transfers;

import io.reactivex.functions.BiConsumer;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;

public final class ViewUpdateConsumer implements BiConsumer {
    // 0 shows the empty state, any other value shows the received transfers
    public final int mode;
    public final MvpBasePresenter presenter;

    public ViewUpdateConsumer(MvpBasePresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj, Object th) {
        switch (this.mode) {
            case 0:
                Boolean result = (Boolean) obj;
                Throwable error = (Throwable) th;
                // Mode 0 reads neither the value nor the error, so the empty state follows a
                // success or a failure alike.
                TransfersPresenter transfersPresenter = (TransfersPresenter) this.presenter;
                if (transfersPresenter.getView() != null) {
                    transfersPresenter.getView().showEmptyState();
                    return;
                }
                return;
            default:
                // The value must be an ArrayList for this cast. An error goes to onListLoadFailed
                // instead, and the list is not shown.
                List<TransferWrapper> list = (ArrayList) obj;
                Throwable listError = (Throwable) th;
                // The cast throws ClassCastException if the presenter passed for this mode is not
                // a TransferListPresenter.
                TransferListPresenter transferListPresenter = (TransferListPresenter) this.presenter;
                if (listError != null) {
                    if (transferListPresenter.getView() != null) {
                        transferListPresenter.getView().onListLoadFailed();
                    }
                    return;
                }
                // With no attached view the list is dropped, and nothing here shows it later.
                if (transferListPresenter.getView() != null) {
                    transferListPresenter.getView().showTransfers(list);
                    return;
                }
                return;
        }
    }
}
