/*
 * Makes the video-found card visible as soon as an animation it is attached to starts, so the card
 * is already shown while that animation runs. The other animation events do nothing.
 */
package it.ixnenex.tdownloader.browser;

import android.animation.Animator;
import android.view.View;

public final class VideoFoundAnimationListener implements Animator.AnimatorListener {
    public final BrowserViewController controller;

    public VideoFoundAnimationListener(BrowserViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View videoFound = controller.rlVideoFound;
        // This field is null once the view bindings are cleared, and then the card is left alone.
        if (videoFound != null) {
            videoFound.setVisibility(View.VISIBLE);
        }
    }
}
