/*
 * Routes asynchronous results and typed text to playlist and selection presenters, and which
 * callback runs decides what target must be. The two-argument accept treats target as a
 * SelectionPresenter, onResult as a PlaylistsCatalogViewController whose presenter is a
 * PlaylistPresenter, and the one-argument accept picks by kind: 1 means an InterstitialLoader,
 * anything else a PlaylistPresenter. A handler built with a target of the wrong type fails with
 * ClassCastException when that callback runs. Each view call is skipped while the presenter has no
 * view.
 */
package app.media2;

import app.prefs.AppExecutor;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewController;
import app.ads4.StringCallback;
import app.callbacks.CallbackDispatcher;
import app.dispatch.MultiTaskHandler;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class CatalogHandler implements BiConsumer, Consumer, StringCallback
{
    /**
     * Read only by the one-argument accept: 1 handles a move result, and every other value handles
     * a copy result.
     */
    public final int kind;
    public final Object target;

    public CatalogHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o, Object o2) throws Exception {
        final Boolean success = (Boolean) o;
        final Throwable t = (Throwable)o2;
        final SelectionPresenter presenter = (SelectionPresenter) target;
        // loading is cleared first, even when getView() is null.
        presenter.inProgress = false;
        if (presenter.getView() != null) {
            ((SelectionView)presenter.getView()).closeDialogs();
            // When t is non-null the || short-circuits, so success is never unboxed then; with t
            // null, success must be non-null or unboxing throws NullPointerException. Only a null
            // t with a true success calls onSuccess, and any other pair leaves just the closed
            // dialogs.
            if (t != null || !success) {
                ((SelectionView)presenter.getView()).getClass();
            }
            else {
                ((SelectionView)presenter.getView()).onSuccess();
            }
        }
    }

    @Override
    public void onResult(String text) {
        final PlaylistPresenter presenter = (PlaylistPresenter) (((PlaylistsCatalogViewController)target).presenter);
        if (presenter.getView() != null) {
            ((PlaylistsView)presenter.getView()).showProgress();
        }

        // The MultiTaskHandler work runs on Schedulers.io(), and its result is passed on through
        // observeOnMainThread.
        final MultiTaskHandler multiTaskHandler = new MultiTaskHandler(18, presenter, text);
        // Progress is shown before the work is built, so the view shows it for the whole io run;
        // the typed text goes to the work as it arrived.
        Single single = Single.create(multiTaskHandler);
        AppExecutor.getInstance().getClass();
        CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe((BiConsumer) new androidx.core.view.inputmethod.a_2(presenter, 22));
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 1:
                // b is unboxed by the !b test below, so a null value throws NullPointerException.
                final Boolean b = (Boolean) o;
                final MvpBasePresenter presenter = (InterstitialLoader) target;
                Object view;
                if ((view = ((InterstitialLoader)presenter).getView()) != null) {
                    ((PlaylistView)view).closeDialogs();
                }

                final Object view2;
                if ((view2 = ((InterstitialLoader)presenter).getView()) != null) {
                    // false shows the move error; true shows that the track moved.
                    if (!b) {
                        ((PlaylistView)view2).showMoveError();
                    }
                    else {
                        ((PlaylistView)view2).showTrackMoved();
                    }
                }
                return;
            default:
                final Boolean b2 = (Boolean) o;
                final MvpBasePresenter presenter2 = (PlaylistPresenter) target;
                Object view3;
                if ((view3 = presenter2.getView()) != null) {
                    ((PlaylistsView)view3).closeDialogs();
                }

                final Object view4;
                if ((view4 = presenter2.getView()) != null) {
                    // true shows the playlists loading state; false shows the copy error.
                    if (!b2) {
                        ((PlaylistsView)view4).showCopyError();
                    }
                    else {
                        ((PlaylistsView)view4).showPlaylistsLoading();
                    }
                }
        }
    }
}
