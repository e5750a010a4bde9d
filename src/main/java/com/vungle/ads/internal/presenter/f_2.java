/**
 * The merged task class f_2 (missing from the first commit), as the app posts it. Kind 19 (the HyBid
 * URL validator) tells the listener that the URL gave no content type; kind 22 (the cloud button of
 * a playlist's details) opens the choice of a cloud account to pick tracks from, for that playlist;
 * other kinds do nothing.
 */
package com.vungle.ads.internal.presenter;

import com.bluelinelabs.conductor.RouterTransaction;

import app.callbacks.CallbackDispatcher;
import app.media2.Dispatcher2;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;
import it.ixnenex.tdownloader.playlists.SelectAccountCloudPickTracksController;
import net.pubnative.lite.sdk.utils.URLValidator;

public final class f_2 implements Runnable {

    public final Object listener;
    public final int kind;

    public f_2(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 19) {
            URLValidator.notifyInvalidOnEmpty((URLValidator.URLValidatorListener) listener);
        } else if (kind == 22) {
            // As the local button's task opens the local picker: the picked tracks go into this
            // playlist, next to the tracks it has.
            PlayListCatalogDetailsTrackController details = (PlayListCatalogDetailsTrackController) listener;
            SelectAccountCloudPickTracksController controller = new SelectAccountCloudPickTracksController();
            controller.selectedCloud = details.playlistId;
            controller.tracks = details.tracks;
            Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(controller)),
                    "pick_cloud_files", details.getRouter());
        }
    }
}
