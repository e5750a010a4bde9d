/*
 * Maps one playlist track entry to an Observable that runs a PlaylistTrackOperation for it against
 * the stored group, then maps that result with DispatchHandler(12).
 */
package app.media2;

import app.dispatch2.PlaylistTrackOperation;
import it.ixnenex.tdownloader.archive.DispatchHandler;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import io.reactivex.functions.Function;
import io.reactivex.Single;

public final class TrackEntryMapper implements Function {
    public final PlayListGroupEntry entry;
    public final InterstitialLoader presenter;
    public final String id;

    public TrackEntryMapper(InterstitialLoader presenter, PlayListGroupEntry entry, String id) {
        this.presenter = presenter;
        this.entry = entry;
        this.id = id;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        final PlayListTrackEntry trackEntry = (PlayListTrackEntry) o;
        // The group's id is read on each apply call, not fixed at construction.
        final String id = this.entry.getId();
        final InterstitialLoader loader = this.presenter;
        loader.getClass();
        final PlaylistTrackOperation task = new PlaylistTrackOperation(loader, trackEntry, id, this.id, 2);
        // Single.create defers the work until the returned Observable is subscribed.
        return Single.create(task).toObservable().map(new DispatchHandler(12));
    }
}
