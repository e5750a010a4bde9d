package it.ixnenex.tdownloader.playlists;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener of the full-screen controls fade-out in hideControls. Like the fade-in listeners it
 * holds the animating flag while running, and it hides the faded controls at the end, so the next
 * show starts from an invisible view.
 */
public final class ControlsFullFadeListener extends AnimatorListenerAdapter {
    public final PlayListTracksViewControllerDismissable controller;

    public ControlsFullFadeListener(PlayListTracksViewControllerDismissable controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        controller.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        controller.animating = false;
        if (controller.rlControlsFull != null) {
            controller.rlControlsFull.setVisibility(View.INVISIBLE);
        }
    }
}
