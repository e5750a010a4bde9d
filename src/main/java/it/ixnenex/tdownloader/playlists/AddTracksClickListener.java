package it.ixnenex.tdownloader.playlists;

import android.view.View;

public final class AddTracksClickListener implements View.OnClickListener {
    public final PlayListCatalogDetailsTrackController controller;

    public AddTracksClickListener(PlayListCatalogDetailsTrackController controller) {
        super();
        this.controller=controller;
    }

    @Override
    public final void onClick(View it) {

                // The task is posted to run 350 ms after the click, while close(false) on fabAddTracks
                // runs immediately.
                it.postDelayed(new com.vungle.ads.internal.presenter.f_2(this.controller, 22), 350L);
                controller.fabAddTracks. close(false);

    }
}
