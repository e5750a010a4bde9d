/*
 * Works with playlist groups in a Realm store for an InterstitialLoader. apply turns each track
 * entry into an Observable that runs a MultiTaskHandler with the track's id and this lookup's id,
 * then maps the result with Dispatcher2(3). subscribe opens its own Realm, finds the group whose
 * id equals this.id, and emits a detached copy.
 */
package app.media2;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;

import app.billing.MultiTaskHandler;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.Single;

/**
 * Two roles: apply maps a track entry to a task stream, and subscribe loads the playlist group for id.
 */
public final class TrackGroupLookup implements SingleOnSubscribe, Function {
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
        // This MultiTaskHandler comes from app.billing, a different class from the app.dispatch
        // one that CatalogHandler uses.
        final MultiTaskHandler taskHandler = new MultiTaskHandler(loader, id, this.id, 9);
        return Single.create(taskHandler).toObservable().map(new Dispatcher2(3));
    }

    @Override
    public void subscribe(SingleEmitter fileOperationEmitter) {
        final String id = this.id;
        final InterstitialLoader loader = this.presenter;
        loader.cache.getClass();
        Realm realm = null;
        PlayListGroupEntry query;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            final RealmQuery realmQuery = realm.where(PlayListGroupEntry.class);
            realmQuery.equalTo("id", id, Case.SENSITIVE);
            final PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry) realmQuery.findFirst();
            // realm.copyFromRealm runs while the instance is open; finally closes it before the result is
            // emitted.
            query = (PlayListGroupEntry) realm.copyFromRealm(playListGroupEntry);
        }
        catch (Exception exception) {
            // The exception is rethrown after finally closes the Realm, and Single.create delivers
            // a thrown exception to the subscriber as an error.
            throw exception;
        }
        finally {
            if (realm != null) {
                realm.close();
            }
        }
        fileOperationEmitter.onSuccess(query);
    }
}
