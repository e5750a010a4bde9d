/*
 * Attaches the controller's video surface, starts playback at the given index, and then either
 * shows the player or maximizes it if it is already shown. Finally it posts a scroll to that track
 * on the root view 350 ms later.
 */
package it.ixnenex.tdownloader.playlists;

import app.ads4.PlaybackController;

public final class ShowMediaPlayerRunnable implements Runnable {
    public final PlayListTracksViewControllerDismissable controller;
    public final int index;
    public ShowMediaPlayerRunnable(PlayListTracksViewControllerDismissable controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public final void run() {
        PlaybackController playbackController = this.controller.playbackManager;
        playbackController.attachVideoView(this.controller.textureViewVideo);
       playbackController.playAt(this.index, true);
        // showPlayer runs only when the player is hidden; an already shown player is maximized
        // instead.
        if (!this.controller.isPlayerShown()) {
           this.controller.showPlayer();
        } else {
           this.controller.maximize();
        }
        this.controller.rootView.postDelayed(new ScrollToTrackRunnable(this.controller, this.index),350L);
    }
}
