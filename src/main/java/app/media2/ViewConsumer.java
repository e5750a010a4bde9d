/*
 * One-argument callback whose meaning depends on kind and target. kind 0 shows a set of selected
 * strings on a SelectionPresenter's view. kind 1, given a Disposable, makes sure the controller's
 * player exists. Any other kind closes dialogs on an InterstitialLoader's view and then shows a
 * message chosen by a Boolean.
 */
package app.media2;

import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;
import app.ads4.PlaybackController;

import java.util.HashSet;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ViewConsumer implements Consumer {
    public final int kind;
    /**
     * Its type must match kind: SelectionPresenter for 0, PlayListTracksViewControllerDismissable
     * for 1, and InterstitialLoader otherwise.
     */
    public final Object target;

    public ViewConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                final HashSet set = (HashSet) o;
                final MvpBasePresenter presenter = (SelectionPresenter) target;
                Object view;
                if ((view = ((SelectionPresenter)presenter).getView()) != null) {
                    ((SelectionView)view).showSelected(set);
                }
                return;
            case 1:
                final Disposable subscriptionHandle = (Disposable) o;
                final PlayListTracksViewControllerDismissable playListTracksViewControllerDismissable = (PlayListTracksViewControllerDismissable) target;
                final PlaybackController playbackManager = playListTracksViewControllerDismissable.playbackManager;
                // The player is created only when the wrapped player is null, so repeated calls
                // keep the existing one.
                if (playbackManager.player.player == null) {
                    playbackManager.initPlayer();
                }
                return;
            default:
                final Boolean b = (Boolean) o;
                final MvpBasePresenter presenter2 = (InterstitialLoader) target;
                Object view2;
                if ((view2 = ((InterstitialLoader)presenter2).getView()) != null) {
                    ((PlaylistView)view2).closeDialogs();
                }

                final Object view3;
                if ((view3 = ((InterstitialLoader)presenter2).getView()) != null) {
                    // false shows delete success and true shows the empty playlists state; b is
                    // unboxed, so null throws NullPointerException.
                    if (!b) {
                        ((PlaylistView)view3).showDeleteSuccess();
                    }
                    else {
                        ((PlaylistView)view3).showEmptyPlaylists();
                    }
                }

        }
    }
}
