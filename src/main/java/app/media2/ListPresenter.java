package app.media2;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * Holds the shared PlaylistRepository instance; loading starts out false.
 */
public final class ListPresenter extends MvpBasePresenter<CloudView> {

    public final PlaylistRepository storage;
    public boolean loading;

    public ListPresenter() {
        this.storage = PlaylistRepository.getInstance();
    }

}
