package app.media2;

import java.util.List;

/**
 * Callback for InterstitialLoader: kind 0 takes a track list, and any other kind takes a
 * Throwable.
 */
public final class PlayListConsumer implements xi.g_2 {
    public final int kind;
    public final InterstitialLoader presenter;

    public PlayListConsumer(InterstitialLoader presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                final List list = (List) o;
                final z9.a_2 presenter = this.presenter;
                final z9.a_2 target = presenter;
                Object view;
                // c() is re-read before each view call, and the call is skipped while it is null.
                if ((view = target.c()) != null) {
                    ((PlaylistView)view).closeDialogs();
                }
                final Object view2;
                if ((view2 = target.c()) != null) {
                    ((PlaylistView)view2).showTracksLoaded();
                }
                return;
            // The error path also closes dialogs before its toast.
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
                    ((PlaylistView)view4).showAddedToast();
                }
        }
    }
}
