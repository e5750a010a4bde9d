package it.ixnenex.tdownloader.archive;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

/**
 * Applica a ogni entry l'operazione del servizio cloud sul relativo
 * {@link CloudServiceObject} e notifica alla view l'esito.
 */
public final class CloudObjectLoadHandler implements Function, BiConsumer {
    public final ArchiveCloudFolderPresenter presenter;

    /**
     * The entry argument is not stored. Both constructors keep only the presenter.
     */
    public CloudObjectLoadHandler(ArchiveCloudFolderPresenter presenter, ArchiveEntry entry) {
        this.presenter = presenter;
    }

    public CloudObjectLoadHandler(ArchiveCloudFolderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        ArchiveEntry entry = (ArchiveEntry) o;
        // A failed delete is passed on as an error, so the view is shown the failure instead of
        // a completed operation.
        return this.presenter.cloudRepository.deleteItem((CloudServiceObject) entry.getModel()).toObservable();
    }

    @Override
    public final void accept(Object o1, Object o2) throws Exception {
        // The loading flag and the indicator are cleared before either outcome is shown, so the
        // view never stays in the loading state.
        Throwable error = (Throwable) o2;
        ArchiveCloudFolderPresenter presenter = this.presenter;
        presenter.loadingDetails = false;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
        }

        if (error != null) {
            if (presenter.getView() != null) {
                presenter.getView().showCloudOperationError(error);
            }
        } else if (presenter.getView() != null) {
            presenter.getView().onCloudOperationCompleted();
        }

    }
}
