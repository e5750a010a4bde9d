package app.media2;

import it.ixnenex.tdownloader.model.PlayListGroupEntry;

import java.util.List;

/**
 * kind 0 takes a list and shows empty playlists; any other kind takes a Throwable and shows empty
 * tracks.
 */
public final class PlayListGroupConsumer implements xi.g_2, xi.b {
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
                final z9.a_2 presenter = this.presenter;
                final z9.a_2 target = presenter;
                Object view;
                if ((view = target.c()) != null) {
                    ((PlaylistView)view).closeDialogs();
                }

                final Object view2;
                if ((view2 = target.c()) != null) {
                    ((PlaylistView)view2).showEmptyPlaylists();
                }
                return;
            default:
                final Throwable t = (Throwable) o;
                final z9.a_2 presenter2 = this.presenter;
                final z9.a_2 target2 = presenter2;
                Object view3;
                if ((view3 = target2.c()) != null) {
                    ((PlaylistView)view3).closeDialogs();
                }

                final Object view4;
                if ((view4 = target2.c()) != null) {
                    ((PlaylistView)view4).showEmptyTracks();
                }
                return;
        }
    }

    /**
     * Two-argument callback: with a Throwable the name dialog is shown, otherwise the detail for
     * entry.
     */
    @Override
    public void accept(Object o, Object o2) {
        final PlayListGroupEntry entry = (PlayListGroupEntry) o;
        final Throwable t = (Throwable) o2;
        final z9.a_2 presenter = this.presenter;
        final z9.a_2 target = presenter;
        Object view;
        // When c() returns null nothing happens, not even closing dialogs.
        if ((view = target.c()) != null) {
            ((PlaylistView)view).closeDialogs();
            if (t != null) {
                ((PlaylistView)target.c()).showNameDialog();
            }
            else {
                ((PlaylistView)target.c()).showPlaylistDetail(entry);
            }
        }
    }
}
