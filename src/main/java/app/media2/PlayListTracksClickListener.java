/*
 * Handles clicks on the playlist player's controls by action. Action 0 restores orientation and
 * runs DelayedControllerAction(controller, 0) a short time later, 1 toggles repeat, 2 toggles play
 * and pause, and any other value plays the previous track. Every action except 0 schedules the
 * controls to hide, and actions 1 and the default also call onCancel on the host when one is set.
 */
package app.media2;

import android.view.View;

import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;

public final class PlayListTracksClickListener implements View.OnClickListener {
    public final int action;
    public final PlayListTracksViewControllerDismissable controller;

    public PlayListTracksClickListener(PlayListTracksViewControllerDismissable controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PlayListTracksViewControllerDismissable controller = this.controller;
                controller.restoreOrientation();
                View middleButton = controller.rootView;
                // The delayed action runs 100 ms later on the root view's UI thread, after
                // restoreOrientation has already been called.
                DelayedControllerAction delayedAction = new DelayedControllerAction(controller, 0);
                middleButton.postDelayed(delayedAction, 100L);
                return;
            case 1:
                PlayListTracksViewControllerDismissable controller1 = this.controller;
                final BaseController.ControllerHost host1 = controller1.host;
                // A null host skips only the cancel, and repeat is still toggled.
                if (host1 != null) {
                    host1.onCancel();
                }

                controller1.scheduleHideControls();
                controller1.toggleRepeat();
                return;
            case 2:
                PlayListTracksViewControllerDismissable controller2 = this.controller;
                // Unlike the neighbouring cases, play and pause leaves the host alone.
                controller2.scheduleHideControls();
                controller2.playbackManager.togglePlayPause();
                return;
            default:
                PlayListTracksViewControllerDismissable controller3 = this.controller;
                final BaseController.ControllerHost host3 = controller3.host;
                if (host3 != null) {
                    host3.onCancel();
                }

                controller3.scheduleHideControls();
                controller3.playbackManager.playPrevious();
                return;
        }
    }
}
