/*
 * Acts as both an RxJava BiConsumer and a deferred listener call, and each role reads b and c
 * differently. accept receives the playable list built for a playlist controller and either shows
 * an error toast or starts playback from position c. invoke casts b to an event time and forwards
 * c to a_2.Q or a_2.e0, chosen by kind.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;


import io.reactivex.functions.BiConsumer;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;

import ui.toast.ToastHelper;

import java.util.ArrayList;
import java.util.Date;

public final class o_2 implements BiConsumer {
    public final int a;
    public final Object b;
    public final int c;

    public o_2(Object controller, int position, int kind) {
        this.a = kind;
        this.b = controller;
        this.c = position;
    }

    @Override
    public void accept(Object op0, Object op1) {
        ArrayList mediaItems = (ArrayList) op0;
        Throwable error = (Throwable) op1;
        PlayListCatalogDetailsTrackController controller = (PlayListCatalogDetailsTrackController) b;
        int position = c;
        // On failure only the error toast is shown; no list is used and nothing is played.
        if (error != null) {
            ToastHelper.makeCustomToast(controller.activity, controller.activity.getString(R.string.error_recover_item_to_play), null, controller.activity.getResources().getColor(R.color.white), controller.activity.getResources().getColor(R.color.playlist_primary), 0, false).show();
        } else {
            String playlistKey = "playlist";
            playlistKey = playlistKey.concat(controller.playlistName);
            // A pending reload clears isLoading and appends the current time in milliseconds. For
            // a playlist named Mix, the key is "playlistMix" normally but "playlistMixupdated"
            // followed by the milliseconds after a reload, so it differs from the earlier key.
            if (controller.isLoading) {
                controller.isLoading = false;
                playlistKey = playlistKey.concat("updated" + (new Date()).getTime());
            }

            Context activityContext = controller.getActivity();
            // Nothing is played once the controller has no activity; otherwise the activity is
            // cast to MainRouterActivity and receives the list, the start position, the key and
            // the playlist's name and id.
            if (activityContext != null) {
                activityContext = controller.getActivity();
                MainRouterActivity activity = (MainRouterActivity) activityContext;
                String playlistName = controller.playlistName;
                String playlistId = controller.playlistId;
                activity.startPlayList(mediaItems, position, playlistKey, null, playlistName, "detail_playlist", playlistId);
            }

        }
    }

    public void invoke(Object op) {
        switch(a) {
            case 0:
                a_2.Q(
                        (b.a_2) b,
                        c, (b) op
                );
                return;
            default:
                a_2.e0(
                        (b.a_2) b,
                        c, (b) op
                );
                return;
        }
    }
}
