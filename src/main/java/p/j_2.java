package p;

import app.ads4.ClickListener;
import app.media2.InterstitialLoader;
import app.media2.PlayListConsumer;
import app.media2.ResultConsumer;
import app.media2.TrackGroupLookup;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;

/**
 * Confirmation of "remove track" in the playlist detail screen: removes the one track from the
 * playlist shown, through the same pipeline the selection's delete uses for many tracks
 * (TrackGroupLookup, then PlayListConsumer / ResultConsumer on the main thread).
 */
public final class j_2 implements ClickListener {
    public final PlayListCatalogDetailsTrackController controller;
    public final PlayListTrackEntry track;

    public j_2(PlayListCatalogDetailsTrackController controller, PlayListTrackEntry track) {
        this.controller = controller;
        this.track = track;
    }

    @Override
    public void onClick() {
        InterstitialLoader loader = (InterstitialLoader) controller.getPresenter();
        if (loader.getView() != null) {
            loader.getView().showProgress();
        }
        Single single = Observable.just(track)
                .flatMap(new TrackGroupLookup(loader, controller.playlistId))
                .toList();
        loader.disposables.add(app.callbacks.CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.newThread()))
                .subscribe(new PlayListConsumer(loader, 0), new ResultConsumer(loader, 0)));
    }
}
