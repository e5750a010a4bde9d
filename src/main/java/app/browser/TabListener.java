package app.browser;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * What a tab reports to the browser: a long press on a link or image, a page whose thumbnail
 * should be redrawn, and a new url.
 */
public interface TabListener {
    /**
     * data holds the "url", "title" and "src" of the pressed element when the page supplied them.
     */
    void showLinkContextMenu(WebView.HitTestResult result, Bundle data);

    void refreshThumbnail(WebTab tab);

    void onUrlChanged(String url);
}
