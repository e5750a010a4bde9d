/*
 * Collects media found while browsing and acts on the user's pick from a single-choice list.
 * accept appends each found item to the controller's foundMedia and reports it to onVideoFound;
 * onSelection reads the chosen index back from that list, records the host for analytics and
 * starts the download.
 */
package app.search;

import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import io.reactivex.functions.Consumer;

import app.ads4.MediaSniffer;
import app.consent.ErrorLogger;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import okhttp3.MediaType;

public final class DownloadListListener implements MaterialDialog.ListCallbackSingleChoice, Consumer {

    public final BrowserViewController controller;

    public DownloadListListener(BrowserViewController browserViewController) {
        controller = browserViewController;
    }

    @Override
    public void accept(Object o) {
        MediaSniffer.MediaItem url = (MediaSniffer.MediaItem) o;
        // onSelection later reads items back by index from cachedItems.
        controller.foundMedia.add(url);
        // The item's url is passed in both of the first two positions.
        controller.onVideoFound(url.url, url.url, "", null, 0L, false);
    }

    @Override
    public boolean onSelection(MaterialDialog appDialog, View itemView, int i, CharSequence text) {
        boolean handled;

        // The index is used directly on foundMedia, so the shown list must keep the order in which
        // items were added; a negative index, meaning no choice, returns false.
        if (i >= 0) {
            MediaSniffer.MediaItem mediaItem = controller.foundMedia.get(i);

            try {
                Uri uri = Uri.parse(mediaItem.url);
                controller.getPresenter().trackRecognizedDownload(uri.getHost(), mediaItem.url);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            String mimeType = mediaItem.contentType;
            // The mime type is passed both as text and as a parsed MediaType, or as generic binary
            // when it does not parse.
            MediaType mediaType = MediaType.parse(mimeType);
            controller.downloadMedia(mediaItem.url, mimeType, null, null, mediaType != null ? mediaType : MediaType.get("application/octet-stream"));
            handled = true;
        } else {
            controller.getClass();
            handled = false;
        }
        return handled;
    }

}
