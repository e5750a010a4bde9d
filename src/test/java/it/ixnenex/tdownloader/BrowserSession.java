package it.ixnenex.tdownloader;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads4.MenuHolder;
import app.prefs.PreferenceStore;
import app.browser.WebTab;
import it.ixnenex.tdownloader.browser.BrowserViewController;

import com.bluelinelabs.conductor.Controller;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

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
        // Through the store the app reads the flag from (it keeps its stores across tests).
        PreferenceStore.getInstance(app, "tdownloader_preference").put(Boolean.TRUE, "tdownloader_preference_shown_tutorial");
        pendingIo.set(0);
        RxJavaPlugins.setScheduleHandler(BrowserSession::counted);
        StartApp.bindAudioService();
        BrowserSession session = new BrowserSession();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        session.activity = Robolectric.buildActivity(MainRouterActivity.class, intent).setup();
        settle();
        return session;
    }

    /** Work the app hands to the Rx schedulers (io and main thread) while a session runs, counted so settle can wait for it. */
    private static final AtomicInteger pendingIo = new AtomicInteger();

    private static Runnable counted(Runnable run) {
        pendingIo.incrementAndGet();
        return () -> {
            try {
                run.run();
            } finally {
                pendingIo.decrementAndGet();
            }
        };
    }

    /** Takes the counting off the Rx schedulers; call after each test. */
    public static void end() {
        RxJavaPlugins.setScheduleHandler(null);
    }

    /** Waits (at most 30 s) till the Rx work (the Realm reads and writes on io, their results on the main thread) is done. */
    public static void settle() {
        long deadline = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            quiet = pendingIo.get() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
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
