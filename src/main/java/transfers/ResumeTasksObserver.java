package transfers;

import app.transfers.TransferListPresenter;
import app.transfers.TransferListView;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Reports the end of "resume all" of the upload list: success redraws the rows with their new
 * state, failure shows the resume error. Nothing is reported without a view.
 */
public final class ResumeTasksObserver implements CompletableObserver {
    public final TransferListPresenter presenter;

    public ResumeTasksObserver(TransferListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        TransferListView view = presenter.getView();
        if (view != null) {
            view.onActionCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
        TransferListView view = presenter.getView();
        if (view != null) {
            view.onActionFailed();
        }
    }
}
