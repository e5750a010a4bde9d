package app.media2;

import mvp.ArchiveCloudAccountsPresenter;

/**
 * Presenter bound to a ProgressView; it adds nothing to its base class.
 */
public final class TracksPresenter extends ArchiveCloudAccountsPresenter<ProgressView> {

}
