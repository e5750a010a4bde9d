package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.browser.BrowserStart;
import it.ixnenex.tdownloader.browser.BrowserViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** A long press on an image in the page offers the image menu: open it in a new tab, copy its address, save it. */
@RunWith(RobolectricTestRunner.class)
public class LinkContextMenuTest {
    private static final String IMAGE = "https://img.test/pics/cat.png";

    /** Long-presses an image in the current tab and taps the menu entry with the given text. */
    private static void choose(BrowserViewController browser, int label) {
        WebTab tab = browser.tabManager.currentTab;
        shadowOf(tab.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, IMAGE));
        // WebView hands its long-click listener to the provider, which Robolectric lacks; the
        // tab's handler reports an image hit straight to its listener, as done here
        tab.listener.showLinkContextMenu(tab.webView.getHitTestResult(), null);
        BrowserStart.settle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ListView list = menu.getListView();
        assertEquals(7, list.getAdapter().getCount());
        String text = browser.getActivity().getString(label);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.contentEquals((CharSequence) list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                BrowserStart.settle();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    @Test
    public void imageMenuOpensCopiesAndSaves() {
        BrowserViewController browser = BrowserStart.start();
        WebTab first = browser.tabManager.currentTab;

        choose(browser, R.string.contextmenu_open_image_in_new_tab);
        assertEquals(2, browser.tabManager.tabs.size());
        assertTrue(browser.tabManager.currentTab != first);
        assertEquals(IMAGE, shadowOf(browser.tabManager.currentTab.webView).getLastLoadedUrl());

        choose(browser, R.string.contextmenu_copy_image_url);
        ClipboardManager clipboard = (ClipboardManager) browser.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(IMAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        choose(browser, R.string.contextmenu_save_image);
        MaterialDialog save = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(save.isShowing());
        assertEquals("cat", ((EditText) save.findViewById(R.id.et_name_file)).getText().toString());
    }
}
