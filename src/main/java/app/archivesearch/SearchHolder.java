package app.archivesearch;

import mvp.ArchiveCloudAccountsPresenter;

/**
 * Presenter with an untyped view; it adds nothing to its base presenter.
 */
public final class SearchHolder extends ArchiveCloudAccountsPresenter<Object> {
}
