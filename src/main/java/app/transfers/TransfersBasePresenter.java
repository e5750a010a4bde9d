package app.transfers;

import mvp.ArchiveCloudAccountsPresenter;

/**
 * Adds no behaviour to ArchiveCloudAccountsPresenter. It only fixes the view type to
 * TransfersView.
 */
public final class TransfersBasePresenter extends ArchiveCloudAccountsPresenter<TransfersView> {
}
