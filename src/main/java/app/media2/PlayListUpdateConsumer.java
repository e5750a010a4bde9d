package app.media2;

import it.ixnenex.tdownloader.model.PlayListGroupEntry;

public final class PlayListUpdateConsumer implements xi.b, xi.g_2 {
    public final int kind;
    public final InterstitialLoader presenter;

    public PlayListUpdateConsumer(InterstitialLoader presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    /**
     * started is cleared before the d() check, so it resets even when the view step is skipped.
     */
    @Override
    public void accept(Object o, Object o2) {
        final PlayListGroupEntry entry = (PlayListGroupEntry) o;
        final Throwable t = (Throwable)o2;
        final InterstitialLoader presenter = this.presenter;
        presenter.started = false;
        if (presenter.d()) {
            if (presenter.c() != null) {
                ((PlaylistView)presenter.c()).closeDialogs();
            }

            // A Throwable shows the playlist error; otherwise onPlaylistLoaded receives entry.
            if (t != null) {
                if (presenter.c() != null) {
                    ((PlaylistView)presenter.c()).showPlaylistError();
                }
            }
            else if (presenter.c() != null) {
                ((PlaylistView)presenter.c()).onPlaylistLoaded(entry);
            }
        }
    }

    @Override
    public void accept(Object o) {
        // kind 1 takes a vi.b handle and shows not-found; any other kind takes a Boolean and shows
        // progress.
        switch (kind) {
            case 1:
                final vi.b subscriptionHandle = (vi.b) o;
                final z9.a_2 presenter = this.presenter;
                final z9.a_2 target = presenter;
                Object view;
                if ((view = target.c()) != null) {
                    ((PlaylistView)view).showNotFound();
                }
                return;
            default:
                final Boolean b = (Boolean) o;
                final z9.a_2 presenter2 = this.presenter;
                final z9.a_2 target2 = presenter2;
                Object view2;
                if ((view2 = target2.c()) != null) {
                    ((PlaylistView)view2).showProgress();
                }
        }
    }
}
