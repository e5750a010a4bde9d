package app.bookmark;

import history.HistorySingleFactory;

import io.realm.z_2;

import mvp.ArchiveCloudAccountsPresenter;

public final class ListPresenter extends ArchiveCloudAccountsPresenter<ListView2> {
    public RequestFactory factory;
    public HistorySingleFactory repository;

    /**
     * Super runs first; the repository's l() is called only on detach, and only once it has been
     * set.
     */
    @Override
    public final void onAttachChanged(boolean isAttached) {
        super.onAttachChanged(isAttached);
        if (!isAttached) {
            z_2 useCase = this.repository;
            if (useCase != null) {
                useCase.l();
            }
        }
    }
}
