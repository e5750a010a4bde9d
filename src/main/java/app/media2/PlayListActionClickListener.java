/*
 * Handles a click on one of the playlist player's controls, and the action fixed at construction
 * decides what it does. Action 0 toggles shuffle, action 1 toggles play and pause, and any other
 * value restores the orientation and then leaves full screen. The first two call
 * scheduleHideControlsFull before their toggle.
 */
package app.media2;

import android.view.View;

import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;

public final class PlayListActionClickListener implements View.OnClickListener {
    public final int action;
    public final PlayListTracksViewControllerDismissable controller;

    public PlayListActionClickListener(PlayListTracksViewControllerDismissable controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PlayListTracksViewControllerDismissable controller = this.controller;
                controller.scheduleHideControlsFull();
                controller.toggleShuffle();
                return;
            case 1:
                PlayListTracksViewControllerDismissable controller1 = this.controller;
                controller1.scheduleHideControlsFull();
                controller1.playbackManager.togglePlayPause();
                return;
            default:
                PlayListTracksViewControllerDismissable controller2 = this.controller;
                controller2.restoreOrientation();
                controller2.exitFullScreen();
                return;
        }
    }
}
