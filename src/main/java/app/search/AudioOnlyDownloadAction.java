/*
 * Dialog button callback that starts a download of the held item without audio conversion, after
 * logging a download_only_audio_noconv analytics event.
 */
package app.search;

import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.billing.AnalyticsTracker;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.BrowserDownloadItem;

public final class AudioOnlyDownloadAction implements MaterialDialog.SingleButtonCallback {
    public final BrowserViewController controller;
    public final BrowserDownloadItem item;
    /**
     * Set only to false by the constructor, so startDownload always receives false here.
     */
    public final boolean convertToAudio;

    public AudioOnlyDownloadAction(BrowserViewController browserViewController, BrowserDownloadItem downloadItem) {
        this.controller = browserViewController;
        this.item = downloadItem;
        this.convertToAudio = false;
    }

    @Override
    public final void onClick(MaterialDialog appDialog, DialogAction which) {
        AnalyticsTracker instance = AnalyticsTracker.getInstance(this.controller.activity);

        // The event parameters come from c_2.b applied to the tracker.
        Bundle params = android.support.v4.media.c_2.b(instance);
        instance.firebase.logEvent("download_only_audio_noconv", params);

        // The item's own flag is cleared before startDownload, so the download also finds no
        // conversion requested at its end.
        this.item.setConvertToAudioOnEndDownload(Boolean.valueOf(false));
        this.controller.startDownload(this.item, this.convertToAudio);
    }
}
