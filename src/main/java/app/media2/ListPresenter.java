package app.media2;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * Holds the shared PlaylistRepository instance; busy starts out false.
 */
public final class ListPresenter extends MvpBasePresenter<CloudView> {

    public final PlaylistRepository storage;
    public boolean busy;

    public ListPresenter() {
        this.storage = PlaylistRepository.getInstance();
    }

}
