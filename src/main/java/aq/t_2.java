/*
 * Renames a playlist track in the background and then refreshes the screen. On a typed name, the
 * track's title is written in a Realm transaction on an io thread, and the playlist is reloaded on
 * the main thread.
 */
package aq;

import app.ads4.StringCallback;
import app.media2.InterstitialLoader;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;

/**
 * "Rename track" dialog of the playlist detail screen: stores the typed name as the stored track's
 * title, then reloads the playlist shown. flag is false from the only caller and is not read here.
 */
public final class t_2 implements StringCallback {
    public final PlayListCatalogDetailsTrackController controller;
    public final PlayListTrackEntry track;
    public final boolean flag;

    public t_2(PlayListCatalogDetailsTrackController controller, PlayListTrackEntry track, boolean flag) {
        this.controller = controller;
        this.track = track;
        this.flag = flag;
    }

    @Override
    public void onResult(final String name) {
        // The id is read on the calling thread; the background step finds the track again by this
        // id in its own Realm.
        final String trackId = track.getId();
        // The presenter must be an InterstitialLoader, or the cast throws ClassCastException.
        final InterstitialLoader loader = (InterstitialLoader) controller.getPresenter();
        loader.disposables.add(Completable.fromAction(() -> {
            // A Realm opened on the io thread must be closed there, which the finally block does
            // even when the transaction throws.
            Realm realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
            try {
                realm.executeTransaction(r -> {
                    PlayListTrackEntry stored = r.where(PlayListTrackEntry.class).equalTo("id", trackId).findFirst();
                    // When no entry has this id, nothing is written, but the reload still runs.
                    if (stored != null) {
                        stored.setTitleTrack(name);
                    }
                });
            } finally {
                realm.close();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> loader.load(controller.playlistId), error -> loader.load(controller.playlistId)));
    }
}
