/*
 * Restores the player controller's layout outside full screen in one pass. It pads the player
 * container and controls below the status bar, marks the host as loading, shows the track list
 * again, hides the full-screen controls and sets the window to lay out behind the status bar with
 * stable insets.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.widget.RelativeLayout;

import it.ixnenex.tdownloader.abstractclass.BaseController;

public final class RestoreLayoutRunnable implements Runnable {
    public final PlayListTracksViewControllerDismissable controller;

    public RestoreLayoutRunnable(PlayListTracksViewControllerDismissable controller) {
        super();
        this.controller = controller;
    }
    @Override
    public final void run() {

        // Any exception, such as one from a null view, silently stops the remaining steps.
        try {
            this.controller.rlMediaPlayerContainer.setPadding(0, controller.getStatusBarHeight(), 0, 0);
            this.controller.rlControls.setPadding(0, controller.getStatusBarHeight(), 0, 0);
            BaseController.ControllerHost host1 = this.controller.host;
            if(host1 !=null)
                host1.setLoading(true);
            this.controller.rlRecyclerview.setVisibility(View.VISIBLE);
            // Setting the list's own layout params back on it, then invalidating it and asking the
            // root to lay out again, makes the list re-measure once it is visible.
            RelativeLayout.LayoutParams oo = (RelativeLayout.LayoutParams) controller.rlRecyclerview.getLayoutParams();
            this.controller.rlRecyclerview.setLayoutParams(oo);
            controller.rlRecyclerview.invalidate();
            this.controller.clRootPlayList.requestLayout();
            this.controller.rlControlsFull.setVisibility(View.GONE);
            if (controller.getActivity() != null)
                if (controller.getActivity().getWindow() != null)
                    controller.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
        }
    }
}
