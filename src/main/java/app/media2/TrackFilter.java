/*
 * Two operations over a PickTracksArchiveAppController. As a Function it filters the controller's
 * allTracks by a query string; as a SingleOnSubscribe it emits a sorted copy of the controller's
 * tracks.
 */
package app.media2;

import it.ixnenex.tdownloader.playlists.PickTracksArchiveAppController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;
import sorting.TrackComparator;

public final class TrackFilter implements SingleOnSubscribe, Function {
    public final PickTracksArchiveAppController controller;

    public TrackFilter(PickTracksArchiveAppController pickTracksArchiveAppController) {
        this.controller = pickTracksArchiveAppController;
    }

    @Override
    public final Object apply(Object obj) {
        String query = (String) obj;
        PickTracksArchiveAppController pickTracksArchiveAppController = this.controller;
        pickTracksArchiveAppController.getClass();
        ArrayList arrayList = new ArrayList();
        // allTracks must be an ArrayList of FileItemState; it is only read, never changed.
        Iterator<FileItemState> iterator = ((ArrayList<FileItemState>) pickTracksArchiveAppController.allTracks).iterator();
        while (iterator.hasNext()) {
            // Case-insensitive: the query "lo" keeps "Love song" and "All lo-fi" but not "Hello",
            // and an empty query keeps every track.
            FileItemState item = iterator.next();
            // match at the start of the name or at the start of any later word
            if (item.archive.getNameFile().toLowerCase().startsWith(query.toLowerCase()) || item.archive.getNameFile().toLowerCase().contains(" " + query.toLowerCase())) {
                arrayList.add(item);
            }
        }
        // Returns an Observable that emits the matched list once, not the list itself.
        return Observable.just(arrayList);
    }

    @Override
    public final void subscribe(SingleEmitter fileOperationEmitter) {
        PickTracksArchiveAppController pickTracksArchiveAppController = this.controller;
        pickTracksArchiveAppController.getClass();
        ArrayList arrayList = new ArrayList();
        // A copy is sorted, so this call leaves the order of the controller's own tracks
        // unchanged.
        arrayList.addAll(pickTracksArchiveAppController.tracks);
        Collections.sort(arrayList, new TrackComparator(4));
        fileOperationEmitter.onSuccess(arrayList);
    }
}
