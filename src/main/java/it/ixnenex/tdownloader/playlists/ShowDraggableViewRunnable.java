/*
 * Shows the player's draggable view, maximizes it and hides its controls; it does nothing when the
 * controller has no root view and swallows any exception.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;

public final class ShowDraggableViewRunnable implements Runnable {
    public final PlayListTracksViewControllerDismissable controller;
    public ShowDraggableViewRunnable(PlayListTracksViewControllerDismissable controller) {
        super();
        this.controller=controller;
    }

    @Override
    public final void run() {

            try {
                // These are the same steps that MediaPlayerVisibilityRunnable runs for any action
                // other than 0.
                if (this.controller.rootView != null) {
                    this.controller.draggableView.setVisibility(View.VISIBLE);
                    this.controller.maximize();
                    PlayListTracksViewControllerDismissable.hideControls(this.controller);
                }

            } catch (Exception e) {
            }

    }
}
