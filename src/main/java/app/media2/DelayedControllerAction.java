package app.media2;

import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;

/**
 * Posted 100 ms after the full-screen minimize button has restored the orientation
 * (PlayListTracksClickListener kind 0): leaves full screen, as the non-full-screen minimize button
 * does right after restoreOrientation (PlayListActionClickListener). Kind 0 is the only kind used.
 */
public final class DelayedControllerAction implements Runnable {
    public final PlayListTracksViewControllerDismissable controller;
    public final int kind;

    public DelayedControllerAction(PlayListTracksViewControllerDismissable controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.controller.rootView == null) {
            return;
        }
        this.controller.exitFullScreen();
    }
}
