/*
 * Performs the choice made in a link or image context-menu dialog for the browser controller. Each
 * option is a string resource ID. The chosen one saves the image, copies a URL or link text to the
 * clipboard, or opens the image or link in the current or a new tab.
 */
package app.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.browser.BrowserViewController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

public final class ContextMenuClickListener implements DialogInterface.OnClickListener {

   public final BrowserViewController controller;
   /**
    * Holds Integer string-resource IDs in the order the dialog lists them, so the clicked index
    * selects the action.
    */
   public final List options;
   public final String linkUrl;
   public final String linkText;
   public final String imageUrl;

   public ContextMenuClickListener(BrowserViewController controller, ArrayList options, String linkUrl, String linkText, String imageUrl) {
      this.controller = controller;
      this.options = options;
      this.linkUrl = linkUrl;
      this.linkText = linkText;
      this.imageUrl = imageUrl;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The clipboard service is looked up on every click, even for options that do not copy.
      ClipboardManager clipboard = (ClipboardManager) this.controller.getActivity().getSystemService("clipboard");
      // An ID with no matching case falls to the default and does nothing.
      switch ((Integer) this.options.get(which)) {
         case R.string.contextmenu_save_image:
            MediaType mediaType = MediaType.parse("image/*");
            // The image is downloaded with the wildcard image MIME type both as a string and as a
            // parsed MediaType, with null for the other two arguments.
            this.controller.downloadMedia(this.imageUrl, "image/*", null, null, mediaType);
            return;
         case R.string.contextmenu_copy_image_url:
            // The clip label and its text are the same value.
            clipboard.setPrimaryClip(ClipData.newPlainText(this.imageUrl, this.imageUrl));
            return;
         case R.string.contextmenu_copy_link_address:
            clipboard.setPrimaryClip(ClipData.newPlainText(this.linkUrl, this.linkUrl));
            return;
         case R.string.contextmenu_copy_link_text:
            clipboard.setPrimaryClip(ClipData.newPlainText(this.linkText, this.linkText));
            return;
         case R.string.contextmenu_open_image_in_new_tab:
            // The open-in-new-tab options call openTab, while open image replaces the current
            // tab's page through loadUrl.
            this.controller.tabManager.openTab(this.imageUrl, true, null);
            return;
         case R.string.contextmenu_open_image:
            this.controller.tabManager.loadUrl(this.imageUrl);
            return;
         case R.string.contextmenu_open_in_new_tab:
            this.controller.tabManager.openTab(this.linkUrl, true, null);
            return;
         default:
            return;
      }
   }
}
