/*
 * Applies a track change to a stored playlist group inside a Realm write transaction and reports
 * whether it worked. The group is looked up again by id in a fresh Realm, so the passed entry
 * supplies only the id, and SwapTracksTransaction receives that managed group with index and
 * total.
 */
package app.media2;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class TrackSaveSubscriber implements SingleOnSubscribe {
    public final InterstitialLoader presenter;
    public final PlayListGroupEntry entry;
    public final int index;
    public final int total;

    public TrackSaveSubscriber(InterstitialLoader presenter, PlayListGroupEntry entry, int index, int total) {
        this.presenter = presenter;
        this.entry = entry;
        this.index = index;
        this.total = total;
    }

    @Override
    public final void subscribe(SingleEmitter fileOperationEmitter) {
        final PlayListGroupEntry group = this.entry;
        final int index = this.index;
        final int total = this.total;
        final InterstitialLoader loader = this.presenter;
        loader.cache.getClass();
        Realm realm = null;
        Boolean success;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            final RealmQuery query = realm.where(PlayListGroupEntry.class);
            query.equalTo("id", group.getId(), Case.SENSITIVE);
            final PlayListGroupEntry ratePlayList = (PlayListGroupEntry) query.findFirst();
            realm.executeTransaction(new SwapTracksTransaction(ratePlayList, index, total));
            success = true;
        }
        catch (Exception exception) {
            // Failures are logged and turned into false, so an Exception becomes a false value
            // rather than an error signal.
            exception.printStackTrace();
            success = false;
        }
        finally {
            // The Realm is closed on both paths before the result is emitted.
            if (realm != null) {
                realm.close();
            }
        }
        fileOperationEmitter.onSuccess(success);
    }
}
