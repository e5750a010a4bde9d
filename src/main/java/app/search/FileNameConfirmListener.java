/*
 * Applies the file-name dialog's confirm action to a pending download item. The typed name is
 * sanitized, and if anything is left, it becomes the item's file name and the audio-only checkbox
 * sets its conversion flag. Without audio-only, the download starts at once. With it, product
 * details are loaded first, and the download decision is left to the subscriber.
 */
package app.search;

import android.annotation.SuppressLint;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.ads.AdDispatcher;
import app.billing.BillingManager;
import app.callbacks.CallbackDispatcher;
import io.reactivex.schedulers.Schedulers;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import app.dispatch2.CallbackDispatcher2;
import io.reactivex.Single;
import app.prefs.AppExecutor;
import app.prefs.FileUtils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.BrowserDownloadItem;

public final class FileNameConfirmListener implements MaterialDialog.SingleButtonCallback {

   public final BrowserViewController controller;
   public final BrowserDownloadItem item;

   public FileNameConfirmListener(BrowserViewController controller, BrowserDownloadItem item) {
      this.controller = controller;
      this.item = item;
   }

   @Override
   @SuppressLint("CheckResult")
   public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
      TextView fileNameView = (TextView) dialog.findViewById(R.id.et_name_file);
      CompoundButton onlyAudio = (AppCompatCheckBox) dialog.findViewById(R.id.cb_only_audio_from_video);
      // If sanitizing leaves an empty name, nothing happens: the item is not changed and no
      // download starts.
      String fileName = FileUtils.sanitizeFileName(fileNameView.getText().toString());
      if (fileName.length() != 0) {
         ((RadioButton) dialog.findViewById(R.id.rb_save_sdcard)).isChecked();
         this.item.setNameFile(fileName);
         this.item.setConvertToAudioOnEndDownload(onlyAudio.isChecked());
         if (onlyAudio.isChecked()) {
            // Product details are loaded on the io scheduler, mapped through AdDispatcher mode 7,
            // and delivered on the main thread to a CallbackDispatcher2 in mode 11 that receives
            // this listener and the item.
            Single productDetails = BillingManager.getInstance().loadProductDetails();
            Single request = productDetails.flatMap(new AdDispatcher(7));
            // make sure the executor singleton exists
            AppExecutor.getInstance();
            CallbackDispatcher.observeOnMainThread(request.subscribeOn(Schedulers.io()))
                  .subscribe(new CallbackDispatcher2(11, this, this.item));
         } else {
            // The second argument is always false on this path.
            this.controller.startDownload(this.item, false);
         }
      }
   }
}
