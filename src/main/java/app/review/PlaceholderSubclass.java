package app.review;

import app.presenter.ArchiveCloudAccountsPresenter;

/**
 * Adds nothing and behaves exactly as ArchiveCloudAccountsPresenter.
 */
public final class PlaceholderSubclass extends ArchiveCloudAccountsPresenter {
}
