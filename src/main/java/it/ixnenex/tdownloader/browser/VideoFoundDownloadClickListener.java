/*
 * On click, starts the download of the last detected media, then animates the video-found card
 * away as the dismiss listener does. Nothing happens when no media info has been recorded.
 */
package it.ixnenex.tdownloader.browser;

import android.net.Uri;
import android.view.View;

import app.consent.ErrorLogger;
import app.prefs.AppUtils;

public final class VideoFoundDownloadClickListener implements View.OnClickListener {
    public final BrowserViewController.VideoInfoListener listener;
    public final String fileName;

    public VideoFoundDownloadClickListener(BrowserViewController.VideoInfoListener listener, String fileName) {
        this.listener = listener;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(View v) {
        BrowserViewController controller = this.listener.controller;
        if (controller.lastVideoInfo != null) {
            try {
                // An exception from tracking is reported, and the download still goes ahead.
                controller.getPresenter().trackRecognizedDownload(Uri.parse(controller.lastVideoInfo.url).getHost(), controller.lastVideoInfo.key);
            } catch (Exception e) {
                ErrorLogger.report(e);
            }

            BrowserViewController current = this.listener.controller;

            CallTracker.DownloadInfo dw = current.lastVideoInfo;
            // Passes the info's key, the file name given to this listener, and the header values
            // and media type filled in from the HTTP response.
            current.downloadMedia(dw.key, this.fileName, dw.contentDisposition, dw.contentLocation, dw.mediaType);
            controller.rlVideoFound.animate().cancel();
            controller.rlVideoFound.animate().alphaBy(1f).alpha(0f).translationYBy(0.0F).translationY(AppUtils.dpToPx(400.0F, controller.activity)).setDuration(300L).start();
        }
    }
}
