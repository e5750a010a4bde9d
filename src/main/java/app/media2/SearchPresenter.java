/*
 * Presenter for a track list view that owns a MediaQueryLoader and keeps the current search
 * subscription and a searching flag.
 */
package app.media2;

import io.reactivex.disposables.Disposable;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public final class SearchPresenter extends MvpBasePresenter<TrackListView> {

    public final MediaQueryLoader mediaQueryLoader;

    public Disposable subscription;
    public boolean searching;

    public SearchPresenter() {
        mediaQueryLoader = new MediaQueryLoader();
    }

    /**
     * Every detach also disposes the running subscription, if one exists.
     */
    @Override
    public final void detachView(boolean loading) {
        // The base detach runs first. The searching flag is not reset here.
        super.detachView(loading);
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
