/*
 * Hides the video-found card on click with the same fade to alpha 0 and dpToPx(400) slide over 300
 * ms. It holds the controller directly rather than going through a VideoInfoListener.
 */
package it.ixnenex.tdownloader.browser;

import android.view.View;

import app.prefs.AppUtils;

public final class VideoFoundHideClickListener implements View.OnClickListener {

    public final BrowserViewController controller;

    public VideoFoundHideClickListener(BrowserViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // Cancels any running card animation first, so the hide starts from the card's current
        // alpha and position.
        this.controller.rlVideoFound.animate().cancel();
        this.controller.rlVideoFound.animate().alphaBy(1f).alpha(0f).translationYBy(0.0F).translationY(AppUtils.dpToPx(400.0F, controller.activity)).setDuration(300L).start();
    }
}
