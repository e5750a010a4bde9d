package it.ixnenex.tdownloader.archive;

import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Gestisce l'esito di un'operazione su una lista di elementi per il
 * presenter della cartella cloud.
 *
 * <p>Il modo 0 passa gli elementi alla view; gli altri segnalano un errore
 * anche quando i risultati sono meno degli elementi richiesti.</p>
 */
public final class ListResultHandler implements BiConsumer {
    /**
     * Mode 0 reports the outcome of processing items. Any other value reports a batch operation.
     */
    public final int mode;
    public final ArchiveCloudFolderPresenter presenter;
    public final ArrayList items;

    public ListResultHandler(ArchiveCloudFolderPresenter presenter, ArrayList items, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public final void accept(Object o1, Object o2) {
        List results;
        Throwable error;
        ArchiveCloudFolderPresenter presenter;
        switch(this.mode) {
            case 0:
                results = (List)o1;
                error = (Throwable)o2;
                presenter = this.presenter;
                // The flag and the indicator are reset on every outcome, before any branch.
                presenter.loadingDetails = false;
                if (presenter.getView() != null) {
                    presenter.getView().hideLoading();
                }

                if (error != null) {
                    if (presenter.getView() != null) {
                        // On error the view receives the Throwable; there is no results list then.
                        presenter.getView().onItemsError(error);
                    }
                } else if (presenter.getView() != null) {
                    ((ArchiveCloudFolderView)presenter.getView()).onItemsProcessed(this.items);
                }
                break;
            default:
                results = (List)o1;
                error = (Throwable)o2;
                presenter = this.presenter;
                presenter.loadingDetails = false;
                if (presenter.getView() != null) {
                    presenter.getView().hideLoading();
                }

                if (error != null) {
                    if (presenter.getView() != null) {
                        presenter.getView().showBatchError(error);
                    }
                } else if (results.size() < this.items.size()) {
                    if (presenter.getView() != null) {
                        presenter.getView().showBatchError(error);
                    }
                } else if (presenter.getView() != null) {
                    presenter.getView().onBatchCompleted();
                }
        }
    }
}
