package app.media2;

import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;

import timber.log.Timber;

/**
 * Posted on the player's root view to dismiss the player a little after the back press or click
 * that asked for it. kind 0 (the only one used) closes the player the same way as swiping it
 * away: the host unlocks the ads, then playback is reset and the player overlay is removed.
 */
public final class DismissRunnable implements Runnable {
    public final PlayListTracksViewControllerDismissable controller;
    public final int kind;

    public DismissRunnable(PlayListTracksViewControllerDismissable controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayListTracksViewControllerDismissable controller = this.controller;
        Timber.d("dismiss player, kind " + this.kind);
        // The controller may have been destroyed while the runnable waited, so the host is checked
        // first.
        if (controller.host != null) {
            controller.host.onRetry();
        }
        controller.resetPlayback();
    }
}
