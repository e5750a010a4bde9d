/*
 * Receives the (value, error) pair that a Single gives its BiConsumer and forwards the outcome to
 * the TransfersPresenter's view. It does nothing when no view is attached. Mode 0 treats the value
 * as the loaded transfer list, clears the presenter's loading flag, and calls onTransfersLoaded or
 * onListLoadFailed. Other modes treat the value as a Boolean action result and call
 * onActionSucceeded or onFailed.
 */
package app.transfers;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.functions.BiConsumer;

import java.util.List;

public final class LoadResultConsumer implements BiConsumer {
    // 0 handles a loaded transfer list, any other value the result of an action
    public final int mode;
    public final TransfersPresenter presenter;

    public LoadResultConsumer(TransfersPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj, Object th) {
        switch (this.mode) {
            case 0:
                List<TransferWrapper> list = (List) obj;
                Throwable error = (Throwable) th;
                TransfersPresenter transfersPresenter = this.presenter;
                // loading is cleared before any view check, so it resets on success and on
                // failure, and also when the view has detached.
                transfersPresenter.loading = false;
                // A Single sets exactly one of value and error, so a non-null error means there is
                // no list to show.
                if (error != null) {
                    if (transfersPresenter.getView() != null) {
                        transfersPresenter.getView().onListLoadFailed();
                        return;
                    }
                    return;
                } else if (transfersPresenter.getView() != null) {
                    transfersPresenter.getView().onTransfersLoaded(list);
                    return;
                } else {
                    return;
                }
            default:
                Boolean result = (Boolean) obj;
                Throwable actionError = (Throwable) th;
                // The field is held here as MvpBasePresenter, so getView needs the cast to
                // TransfersView.
                MvpBasePresenter transfersPresenter2 = this.presenter;
                if (actionError != null) {
                    if (transfersPresenter2.getView() != null) {
                        ((TransfersView) transfersPresenter2.getView()).onFailed();
                        return;
                    }
                    return;
                } else if (transfersPresenter2.getView() != null) {
                    ((TransfersView) transfersPresenter2.getView()).onActionSucceeded();
                    return;
                } else {
                    return;
                }
        }
    }
}
