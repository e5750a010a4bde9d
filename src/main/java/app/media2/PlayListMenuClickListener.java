/*
 * Handles clicks on the playlist player's controls, with action chosen at construction. Action 0
 * toggles shuffle, actions 1 and 2 skip to the next track, and any other value asks for sensor
 * landscape and enters full screen. Actions 1 and 2 first call onCancel on the host when one is
 * set, and they differ only in calling scheduleHideControlsFull versus scheduleHideControls.
 */
package app.media2;

import android.view.View;

import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;

public final class PlayListMenuClickListener implements View.OnClickListener {
    public final int action;
    public final PlayListTracksViewControllerDismissable controller;

    public PlayListMenuClickListener(PlayListTracksViewControllerDismissable controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PlayListTracksViewControllerDismissable controller = this.controller;
                controller.scheduleHideControls();
                controller.toggleShuffle();
                return;
            case 1:
                PlayListTracksViewControllerDismissable controller1 = this.controller;
                final BaseController.ControllerHost host1 = controller1.host;
                // host may be null; then only the cancel step is skipped, and the skip to the next
                // track still happens.
                if (host1 != null) {
                    host1.onCancel();
                }

                controller1.scheduleHideControlsFull();
                controller1.playbackManager.playNext();
                return;
            case 2:
                PlayListTracksViewControllerDismissable controller2 = this.controller;
                final BaseController.ControllerHost host2 = controller2.host;
                if (host2 != null) {
                    host2.onCancel();
                }

                controller2.scheduleHideControls();
                controller2.playbackManager.playNext();
                return;
            default:
                PlayListTracksViewControllerDismissable controller3 = this.controller;
                // 6 = SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                controller3.getActivity().setRequestedOrientation(6);
                controller3.enterFullScreen();
                return;
        }
    }
}
