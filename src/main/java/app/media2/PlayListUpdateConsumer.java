/*
 * Applies playlist update results and subscription events to an InterstitialLoader's PlaylistView.
 * The two-argument accept receives an updated group entry or an error and clears the presenter's
 * started flag; the one-argument accept branches on kind. Every view call checks getView() again
 * just before it runs.
 */
package app.media2;

import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

public final class PlayListUpdateConsumer implements BiConsumer, Consumer {
    /**
     * Read only by the one-argument accept.
     */
    public final int kind;
    public final InterstitialLoader presenter;

    public PlayListUpdateConsumer(InterstitialLoader presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    /**
     * started is cleared before the isViewAttached() check, so it resets even when the view step is skipped.
     */
    @Override
    public void accept(Object o, Object o2) {
        final PlayListGroupEntry entry = (PlayListGroupEntry) o;
        final Throwable t = (Throwable)o2;
        final InterstitialLoader presenter = this.presenter;
        presenter.started = false;
        // Both isViewAttached() and getView() are checked, and a detached view drops the result,
        // so the entry is neither shown nor stored here.
        if (presenter.isViewAttached()) {
            if (presenter.getView() != null) {
                ((PlaylistView)presenter.getView()).closeDialogs();
            }

            // An error takes precedence: showLoadError is called and entry is not used, even when
            // it is non-null.
            if (t != null) {
                if (presenter.getView() != null) {
                    ((PlaylistView)presenter.getView()).showLoadError();
                }
            }
            else if (presenter.getView() != null) {
                ((PlaylistView)presenter.getView()).updatePlaylist(entry);
            }
        }
    }

    @Override
    public void accept(Object o) {
        // kind 1 takes a Disposable handle and shows not-found; any other kind takes a Boolean and shows
        // progress.
        switch (kind) {
            case 1:
                // The Disposable itself is not used; receiving it is enough to show not-found.
                final Disposable subscriptionHandle = (Disposable) o;
                final MvpBasePresenter presenter = this.presenter;
                final MvpBasePresenter target = presenter;
                Object view;
                if ((view = target.getView()) != null) {
                    ((PlaylistView)view).showNotFound();
                }
                return;
            default:
                // b's value is not read, so any Boolean, even null, leads to showProgress.
                final Boolean b = (Boolean) o;
                final MvpBasePresenter presenter2 = this.presenter;
                final MvpBasePresenter target2 = presenter2;
                Object view2;
                if ((view2 = target2.getView()) != null) {
                    ((PlaylistView)view2).showProgress();
                }
        }
    }
}
