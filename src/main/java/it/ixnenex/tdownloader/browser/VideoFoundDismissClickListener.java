/*
 * On click, animates the video-found card away: it fades to alpha 0 while moving to a Y
 * translation of dpToPx(400) over 300 ms.
 */
package it.ixnenex.tdownloader.browser;

import android.view.View;

import app.prefs.AppUtils;

public final class VideoFoundDismissClickListener implements View.OnClickListener {

    public final BrowserViewController.VideoInfoListener holder;

    public VideoFoundDismissClickListener(BrowserViewController.VideoInfoListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        BrowserViewController controller = holder.controller;
        // Cancelling first stops any animation still running on the card, so the new one starts
        // from the card's current values.
        controller.rlVideoFound.animate().cancel();
        controller.rlVideoFound.animate().alphaBy(1f).alpha(0f).translationYBy(0.0F).translationY(AppUtils.dpToPx(400.0F, controller.activity)).setDuration(300L).start();
    }
}
