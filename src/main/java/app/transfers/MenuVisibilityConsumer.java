/*
 * Serves two callbacks over one untyped target, and each method casts the target to the type it
 * needs. As a Consumer it shows a DownloadTransferFilesViewController's options menu when the
 * received value is 0 and hides it otherwise. As a BiConsumer it reports an action outcome to a
 * TransfersPresenter's view.
 */
package app.transfers;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiConsumer;
import it.ixnenex.tdownloader.transferfiles.DownloadTransferFilesViewController;

public final class MenuVisibilityConsumer implements BiConsumer, Consumer {
    public final Object target;

    public MenuVisibilityConsumer(Object obj) {
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // Example: 0 calls setOptionsMenuHidden(false), and 3 calls setOptionsMenuHidden(true).
        if (((Integer) obj).intValue() == 0) {
            ((DownloadTransferFilesViewController) this.target).setOptionsMenuHidden(false);
        } else {
            ((DownloadTransferFilesViewController) this.target).setOptionsMenuHidden(true);
        }
    }

    @Override
    public final void accept(Object obj, Object th) throws Exception {
        Boolean result = (Boolean) obj;
        Throwable error = (Throwable) th;
        // The target must be a TransfersPresenter in this role, or the cast throws
        // ClassCastException. The Boolean value is not read, because only the error decides the
        // callback.
        TransfersPresenter transfersPresenter = (TransfersPresenter) this.target;
        if (error != null) {
            if (transfersPresenter.getView() != null) {
                ((TransfersView) transfersPresenter.getView()).onActionFailed();
            }
        } else if (transfersPresenter.getView() != null) {
            ((TransfersView) transfersPresenter.getView()).onActionCompleted();
        }
    }
}
