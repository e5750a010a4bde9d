package app.media2;

import mvp.ArchiveCloudAccountsPresenter;

/**
 * Holds the shared PlaylistRepository instance; loading starts out false.
 */
public final class ListPresenter extends ArchiveCloudAccountsPresenter<CloudView> {

    public final PlaylistRepository storage;
    public boolean loading;

    public ListPresenter() {
        this.storage = PlaylistRepository.getInstance();
    }

}
