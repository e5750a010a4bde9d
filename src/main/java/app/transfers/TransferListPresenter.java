/*
 * Loads the transfer list for a TransferListView. It creates a Single from MultiEventHandler's
 * subscribe, which wraps and sorts the transfer manager's tasks, and subscribes it on a new
 * thread. The result passes through AppExecutor.observeOnMainThread and is then shown on the view,
 * or reported as a failure.
 */
package app.transfers;

import android.annotation.SuppressLint;

import sessions.ResolutionTransferManager;
import io.reactivex.functions.BiConsumer;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import app.prefs.AppExecutor;
import scheduling.SchedulerProvider;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.List;

public final class TransferListPresenter extends MvpBasePresenter<TransferListView> {
    public ResolutionTransferManager transferManager;
    public boolean loading;

    @Override
    public final void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }

    @SuppressLint("CheckResult")
    public final void loadTransfers() {
        // loading drops repeated calls while a load is running. The callback clears it on success
        // and on error.
        if (this.loading) {
            return;
        }
        this.loading = true;
        if (getView() != null) {
            getView().getClass();
        }
        SchedulerProvider.getInstance().getClass();
        // Schedulers.newThread gives each load its own thread. The handler gets this presenter as
        // its target, and the mode is not used by subscribe.
        AppExecutor.observeOnMainThread(Single.create(new MultiEventHandler(this, 1)).subscribeOn(Schedulers.newThread())).subscribe(new BiConsumer() {
            @Override
            public final void accept(Object obj, Object th) throws Exception {
                List list = (List) obj;
                Throwable error = (Throwable) th;
                TransferListPresenter transferListPresenter = TransferListPresenter.this;
                // The flag is cleared before the view checks, so a detached view does not leave
                // loading stuck at true.
                transferListPresenter.loading = false;
                if (transferListPresenter.getView() != null) {
                    transferListPresenter.getView().getClass();
                }
                // A failure calls onListLoadFailed, and a success passes the list to
                // showCloudItems.
                if (error != null) {
                    if (transferListPresenter.getView() != null) {
                        transferListPresenter.getView().onListLoadFailed();
                    }
                } else if (transferListPresenter.getView() != null) {
                    transferListPresenter.getView().showCloudItems(list);
                }
            }
        });
    }
}
