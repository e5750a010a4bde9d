/*
 * Keeps the browser's options menu in step with page state: setLoading switches one item between
 * its loading and idle look, and updateBookmarkIcon shows a filled or empty star depending on
 * whether the current tab's URL has a saved bookmark. The menu, starItem and bookmarkChecker
 * fields are assigned from outside before these methods run.
 */
package app.search;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import app.browser.ActivityProvider;
import app.browser.TabManager;
import app.browser.WebTab;
import menu.ConsentDialogListener;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;

public final class BrowserMenuState implements ConsentDialogListener
{
    public Menu menu;
    public MenuItem starItem;
    public TabManager bookmarkChecker;

    public final void setLoading(boolean loading)
    {
        // Nothing happens while starItem is null; the icon level is 1 while loading and 0
        // otherwise, and the title switches between the stop and refresh accessibility strings.
        MenuItem reloadItem = starItem;
        if (reloadItem != null)
        {
            Drawable reloadDrawable = reloadItem.getIcon();
            reloadDrawable.setLevel(loading ? 1 : 0);
            reloadDrawable.setTint(TDownloadedApplication.getInstance().getApplicationContext().getResources().getColor(R.color.black));
            reloadItem.setTitle(loading ? R.string.accessibility_btn_stop_loading : R.string.accessibility_btn_refresh);
        }
    }

    public final void updateBookmarkIcon()
    {
        // menu must contain this item, since findItem gives null otherwise and the icon calls
        // below would fail.
        MenuItem mi = menu.findItem(R.id.bookmark_this_page_id);

        // Any failure while looking up the bookmark shows the page as not bookmarked.
        boolean bookmarked;
        try {
            ActivityProvider view = bookmarkChecker.activityProvider;
            WebTab tab = view != null ? bookmarkChecker.currentTab : null;
            String url = tab != null ? tab.currentUrl : null;
            bookmarked = url != null && DatabaseQueries.findBookmarkByUrl(url) != null;
        } catch (Exception e) {
            bookmarked = false;
        }

        if (bookmarked) {
            mi.setIcon(R.drawable.btn_star_filled);
            mi.setChecked(true);
        } else {
            mi.setIcon(R.drawable.btn_star);
            mi.setChecked(false);
        }
    }
}
