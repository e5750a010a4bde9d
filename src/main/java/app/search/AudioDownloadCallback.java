/*
 * Handles the three outcomes of a dialog about taking only the audio of a download item. Accepting
 * just closes the dialog. Declining logs an analytics event, marks the item for conversion to
 * audio when its download ends, and starts it. Dismissing closes the dialog, shows an error toast,
 * and starts the same download without conversion.
 */
package app.search;

import android.os.Bundle;

import app.billing.AnalyticsTracker;
import ui.toast.ToastHelper;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.BrowserDownloadItem;

public final class AudioDownloadCallback implements BaseController.ViewListener {

   public final BrowserViewController controller;
   public final BrowserDownloadItem item;
   /**
    * Passed unchanged as the second argument of startDownload in both download paths.
    */
   public final boolean audioOnly;

   public AudioDownloadCallback(BrowserViewController controller, BrowserDownloadItem item, boolean audioOnly) {
      this.controller = controller;
      this.item = item;
      this.audioOnly = audioOnly;
   }

   @Override
   public void onAccept() {
      this.controller.dismissCurrentDialog();
   }

   @Override
   public void onDecline() {
      AnalyticsTracker tracker = AnalyticsTracker.getInstance(this.controller.activity);
      Bundle params = android.support.v4.media.c_2.b(tracker);
      tracker.firebase.logEvent("download_only_audio_started", params);
      // The flag is set on the item before startDownload so the download is created with it.
      this.item.setConvertToAudioOnEndDownload(true);
      this.controller.startDownload(this.item, this.audioOnly);
   }

   @Override
   public void onDismiss() {
      this.controller.dismissCurrentDialog();
      ToastHelper.makeCustomToast(this.controller.activity, this.controller.activity.getString(R.string.error_operation), null, this.controller.activity.getResources().getColor(R.color.white), this.controller.activity.getResources().getColor(R.color.browser_primary_dark), 0, false).show();
      // The flag is cleared explicitly so a value set earlier on the same item does not carry into
      // this download.
      this.item.setConvertToAudioOnEndDownload(false);
      this.controller.startDownload(this.item, this.audioOnly);
   }
}
