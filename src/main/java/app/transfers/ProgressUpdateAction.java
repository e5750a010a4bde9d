/*
 * An Action that pushes a fixed progress value to the presenter's view when it runs. It does
 * nothing if the view has detached.
 */
package app.transfers;

import io.reactivex.functions.Action;
import it.ixnenex.transfermanager.TransferInfo;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public final class ProgressUpdateAction implements Action {
    public final TransfersPresenter presenter;
    public final TransferInfo info;
    public final int progress;

    public ProgressUpdateAction(TransfersPresenter presenter, TransferInfo info, int progress) {
        this.presenter = presenter;
        this.info = info;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // progress was captured at construction, so running the action later shows the value from
        // when it was built.
        MvpBasePresenter transfersPresenter = this.presenter;
        if (transfersPresenter.getView() != null) {
            ((TransfersView) transfersPresenter.getView()).updateProgress(this.progress);
        }
    }
}
