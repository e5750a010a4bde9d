package app.bookmark;

import history.HistorySingleFactory;

import mvp.ArchiveCloudAccountsPresenter;

/**
 * Presenter for a DetailView; neither field gets a value in this class.
 */
public final class DetailPresenter extends ArchiveCloudAccountsPresenter<DetailView> {
    public RequestFactory factory;
    public HistorySingleFactory repository;
}
