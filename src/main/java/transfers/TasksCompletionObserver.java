package transfers;

import app.transfers.TransferListPresenter;
import app.transfers.TransferListView;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Reports the end of a bulk action of the upload list to the presenter's view. Mode 0 follows
 * "stop all": the rows are redrawn whatever the outcome. Any other mode follows "delete": success
 * empties the list, failure shows the delete error. Nothing is reported without a view.
 */
public final class TasksCompletionObserver implements CompletableObserver {
    public final TransferListPresenter presenter;
    public final int mode;

    public TasksCompletionObserver(TransferListPresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        TransferListView view = presenter.getView();
        if (view == null) {
            return;
        }
        if (mode == 0) {
            view.showEmptyState();
        } else {
            view.onActionSucceeded();
        }
    }

    @Override
    public void onError(Throwable e) {
        TransferListView view = presenter.getView();
        if (view == null) {
            return;
        }
        if (mode == 0) {
            view.showEmptyState();
        } else {
            view.onFailed();
        }
    }
}
