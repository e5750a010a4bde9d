package app.media2;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;

/**
 * The flatMap step of InterstitialLoader.load: hands the playlist group read from Realm on to
 * PlayListUpdateConsumer unchanged. The lost original also captured the playlist id; no caller
 * shows what it did with it, so it is kept but not used, and the step adds no work of its own.
 */
public final class LoadedGroupFunction implements Function<PlayListGroupEntry, SingleSource<PlayListGroupEntry>> {
    public final String id;

    public LoadedGroupFunction(String id) {
        this.id = id;
    }

    @Override
    public final SingleSource<PlayListGroupEntry> apply(PlayListGroupEntry entry) {
        return Single.just(entry);
    }
}
