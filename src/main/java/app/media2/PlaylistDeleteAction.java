package app.media2;

import app.ads4.ClickListener;
import io.realm.Case;
import io.realm.Realm;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewController;

/**
 * Confirm action of the catalog's "delete playlist" dialog: removes the playlist (matched by id,
 * as PlaylistRepository.removeTrack matches it) from Realm, then reloads the list; on failure the
 * view shows its delete error. Written from the dialog's labels; the original body was lost.
 */
public final class PlaylistDeleteAction implements ClickListener {
    public final PlaylistsCatalogViewController controller;
    public final PlayListGroupEntry playlist;

    public PlaylistDeleteAction(PlaylistsCatalogViewController controller, PlayListGroupEntry playlist) {
        this.controller = controller;
        this.playlist = playlist;
    }

    @Override
    public final void onClick() {
        Realm realm = null;
        boolean deleted;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
            final PlayListGroupEntry stored = realm.where(PlayListGroupEntry.class)
                    .equalTo("id", playlist.getId(), Case.SENSITIVE).findFirst();
            if (stored != null) {
                realm.executeTransaction(transactionRealm -> stored.deleteFromRealm());
            }
            deleted = true;
        } catch (Exception e) {
            deleted = false;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        PlaylistPresenter presenter = (PlaylistPresenter) controller.getPresenter();
        if (deleted) {
            presenter.loadPlaylists();
        } else if (presenter.getView() != null) {
            presenter.getView().showDeleteError();
        }
    }
}
