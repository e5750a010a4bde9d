/*
 * Maps playlist group results to updates on an InterstitialLoader's PlaylistView. The one-argument
 * accept branches on kind: 0 expects a List and shows the empty playlists state, and any other
 * kind expects a Throwable and shows the empty tracks state; neither reads its value. The
 * two-argument accept receives a group entry or an error. Every path closes dialogs before its
 * message.
 */
package app.media2;

import it.ixnenex.tdownloader.model.PlayListGroupEntry;

import java.util.List;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

public final class PlayListGroupConsumer implements Consumer, BiConsumer {
    /**
     * Only the one-argument accept reads kind; the two-argument accept behaves the same for every
     * kind.
     */
    public final int kind;
    public final InterstitialLoader presenter;

    public PlayListGroupConsumer(InterstitialLoader presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                final List list = (List) o;
                final MvpBasePresenter presenter = this.presenter;
                final MvpBasePresenter target = presenter;
                Object view;
                if ((view = target.getView()) != null) {
                    ((PlaylistView)view).closeDialogs();
                }

                final Object view2;
                if ((view2 = target.getView()) != null) {
                    ((PlaylistView)view2).showEmptyPlaylists();
                }
                return;
            default:
                final Throwable t = (Throwable) o;
                final MvpBasePresenter presenter2 = this.presenter;
                final MvpBasePresenter target2 = presenter2;
                Object view3;
                if ((view3 = target2.getView()) != null) {
                    ((PlaylistView)view3).closeDialogs();
                }

                final Object view4;
                if ((view4 = target2.getView()) != null) {
                    ((PlaylistView)view4).showEmptyTracks();
                }
                return;
        }
    }

    /**
     * Two-argument callback: with a Throwable the sort error is shown, otherwise the detail for
     * entry.
     */
    @Override
    public void accept(Object o, Object o2) {
        final PlayListGroupEntry entry = (PlayListGroupEntry) o;
        final Throwable t = (Throwable) o2;
        final MvpBasePresenter presenter = this.presenter;
        final MvpBasePresenter target = presenter;
        Object view;
        // When getView() returns null nothing happens, not even closing dialogs.
        if ((view = target.getView()) != null) {
            ((PlaylistView)view).closeDialogs();
            // A non-null error wins even if an entry was also passed; entry is shown only when t
            // is null.
            if (t != null) {
                ((PlaylistView)target.getView()).showSortError();
            }
            else {
                ((PlaylistView)target.getView()).showPlaylistDetail(entry);
            }
        }
    }
}
