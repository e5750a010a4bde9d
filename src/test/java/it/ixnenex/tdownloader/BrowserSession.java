package it.ixnenex.tdownloader;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads4.MenuHolder;
import app.browser.WebTab;
import it.ixnenex.tdownloader.browser.BrowserViewController;

import com.bluelinelabs.conductor.Controller;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test driver shared by the bookmark and history tests: starts the app past the intro as the
 * launcher does, and acts on the browser as a user does (a page visited in the current tab, the
 * overflow menu button and one of its items).
 */
public final class BrowserSession {
    public ActivityController<MainRouterActivity> activity;

    public static BrowserSession start() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("tdownloader_preference", Context.MODE_PRIVATE).edit()
                .putBoolean("tdownloader_preference_shown_tutorial", true).commit();
        StartApp.bindAudioService();
        BrowserSession session = new BrowserSession();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        session.activity = Robolectric.buildActivity(MainRouterActivity.class, intent).setup();
        settle();
        return session;
    }

    /** Waits for the Realm work on the io scheduler and the results posted to the main thread. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    public BrowserViewController browser() {
        return (BrowserViewController) activity.get().mainRouter.getControllerWithTag("browser_tag");
    }

    public Controller top() {
        java.util.List<com.bluelinelabs.conductor.RouterTransaction> stack = activity.get().mainRouter.getBackstack();
        return stack.get(stack.size() - 1).controller();
    }

    /** The current tab loads url and its WebView reports the page title, as on a real visit. */
    public WebTab visit(String url, String title) {
        browser().tabManager.loadUrl(url);
        WebTab tab = browser().tabManager.currentTab;
        WebView webView = tab.webView;
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
        settle();
        return tab;
    }

    /** Taps the toolbar's menu button, then the item with that id in the menu it opens. */
    public void menu(int itemId) {
        BrowserViewController browser = browser();
        browser.mToolbar.getMenuButton().performClick();
        settle();
        MenuHolder holder = browser.browserMenu;
        MenuItem item = holder.optionsMenu.findItem(itemId);
        holder.appMenu.onItemClick(item);
        settle();
    }

    /** Lays the list out on a phone-sized screen and returns the holder of that row. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Presses the button with that text in the dialog on screen. */
    public static void press(android.app.Dialog dialog, CharSequence text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text + " in the dialog");
        }
        click(button);
    }

    private static View find(View view, CharSequence text) {
        if (view instanceof android.widget.Button && text.toString().equalsIgnoreCase(((android.widget.Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }
}
