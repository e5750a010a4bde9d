package app.media2;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;

import handlers.TrackTaskHandler;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

/**
 * Two roles: apply maps a track entry to a task stream, and e loads the playlist group for id.
 */
public final class TrackGroupLookup implements ti.b0_2, xi.o_2 {
    public final InterstitialLoader presenter;
    public final String id;

    public TrackGroupLookup(InterstitialLoader presenter, String id) {
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public Object apply(Object o) {
        final PlayListTrackEntry trackEntry = (PlayListTrackEntry) o;
        final InterstitialLoader loader = this.presenter;
        loader.getClass();
        final String id = trackEntry.getId();
        final TrackTaskHandler taskHandler = new TrackTaskHandler(loader, id, this.id, 9);
        // The task pairs the track's own id with this.id before mapping through Dispatcher2(3).
        return new hj.a_2<>(taskHandler).o().map(new Dispatcher2(3));
    }

    @Override
    public void e(hj.a_2.a_3 fileOperationEmitter) {
        final String id = this.id;
        final InterstitialLoader loader = this.presenter;
        loader.repository.getClass();
        Realm realm = null;
        PlayListGroupEntry query;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            final RealmQuery realmQuery = realm.where(PlayListGroupEntry.class);
            realmQuery.d("id", id, Case.SENSITIVE);
            final PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry) realmQuery.f();
            // realm.o runs while the instance is open; finally closes it before the result is
            // emitted.
            query = (PlayListGroupEntry) realm.o(playListGroupEntry);
        }
        catch (Exception exception) {
            // The exception propagates after finally has closed the Realm, so nothing is emitted.
            throw exception;
        }
        finally {
            if (realm != null) {
                realm.close();
            }
        }
        fileOperationEmitter.b(query);
    }
}
