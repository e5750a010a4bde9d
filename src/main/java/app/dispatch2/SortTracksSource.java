package app.dispatch2;

import java.util.ArrayList;
import java.util.List;

import app.media2.InterstitialLoader;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.Sort;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

/**
 * Puts the tracks of the stored playlist whose id is playlistId in title order (the "Title (A–Z)" /
 * "Title (Z–A)" choices of the playlist order dialog), stores that order, and emits a copy of the
 * playlist. The track list keeps its entries in track order, so the new order is written back to it.
 * A missing playlist or a Realm failure reaches the emitter as an error.
 */
public final class SortTracksSource implements SingleOnSubscribe {
    public final InterstitialLoader presenter;
    public final String playlistId;
    public final Sort sort;
    public final int kind;

    public SortTracksSource(InterstitialLoader presenter, String playlistId, Sort sort, int kind) {
        this.presenter = presenter;
        this.playlistId = playlistId;
        this.sort = sort;
        this.kind = kind;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        Realm realm = null;
        PlayListGroupEntry result;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            final PlayListGroupEntry stored = realm.where(PlayListGroupEntry.class)
                    .equalTo("id", playlistId, Case.SENSITIVE).findFirst();
            realm.executeTransaction(transactionRealm -> {
                RealmList<PlayListTrackEntry> tracks = stored.getTrackEntryList();
                List<PlayListTrackEntry> sorted = new ArrayList<>(tracks.sort("titleTrack", sort));
                tracks.clear();
                tracks.addAll(sorted);
            });
            result = realm.copyFromRealm(stored);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        emitter.onSuccess(result);
    }
}
