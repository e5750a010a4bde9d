package app.media2;

import android.view.View;

import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;

public final class PlaylistClickListener implements View.OnClickListener {
    public final PlayListTracksViewControllerDismissable dismissable;

    /**
     * 0 dismisses after a delay, 1 cancels and toggles repeat, 2 cancels and plays the previous
     * track, and any other value handles a tap as onClickView does.
     */
    public PlaylistClickListener(PlayListTracksViewControllerDismissable playListTracksViewControllerDismissable, int action) {
        this.action = action;
        this.dismissable = playListTracksViewControllerDismissable;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PlayListTracksViewControllerDismissable playListTracksViewControllerDismissable = this.dismissable;
                // hideControlsNow runs first, and the dismissal itself is posted 100 ms later on
                // the root view.
                playListTracksViewControllerDismissable.hideControlsNow();
                playListTracksViewControllerDismissable.rootView.postDelayed(new DismissRunnable(playListTracksViewControllerDismissable, 0), 100L);
                return;
            case 1:
                PlayListTracksViewControllerDismissable playListTracksViewControllerDismissable2 = this.dismissable;
                BaseController.ControllerHost controllerHost = playListTracksViewControllerDismissable2.host;
                // The host is optional; the hide is scheduled whether or not a host is
                // attached.
                if (controllerHost != null) {
                    controllerHost.onCancel();
                }
                playListTracksViewControllerDismissable2.scheduleHideControlsFull();
                playListTracksViewControllerDismissable2.toggleRepeat();
                return;
            case 2:
                PlayListTracksViewControllerDismissable playListTracksViewControllerDismissable3 = this.dismissable;
                BaseController.ControllerHost controllerHost2 = playListTracksViewControllerDismissable3.host;
                if (controllerHost2 != null) {
                    controllerHost2.onCancel();
                }
                playListTracksViewControllerDismissable3.scheduleHideControlsFull();
                playListTracksViewControllerDismissable3.playbackManager.playPrevious();
                return;
            default:
                this.dismissable.onClickView();
                return;
        }
    }
}
