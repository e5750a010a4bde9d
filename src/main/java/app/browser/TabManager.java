/*
 * Keeps the list of WebTab objects, tracks which one is shown in the container and switches
 * between them. openTab and closeTab change the list and both go through switchToTab. That method
 * detaches the old tab and attaches or creates the new one; when animated, it slides a half-size
 * snapshot of the new tab in from the right on a TabEnterShadowView, which ShadowAnimationListener
 * and ShadowHideTask later remove. Callback objects made here are handed to each tab that openTab
 * creates, so tabs report link presses, thumbnails, URL changes and fullscreen exit back to this
 * manager. The ActivityProvider must be a BrowserViewController, because most methods cast it.
 */
package app.browser;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import app.browser.ScriptInjector;
import app.search.ContextMenuClickListener;
import timber.log.Timber;
import app.ui.views.RestrictedWebView;
import app.ui.views.TabEnterShadowView;
import app.ui.views.TouchScrollLockLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.TabRecycler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

public final class TabManager {
    
    /**
     * Cast to BrowserViewController wherever the controller is needed, so any other
     * ActivityProvider fails with a ClassCastException on first use.
     */
    public final ActivityProvider activityProvider;
    /**
     * Read once in the constructor; each new WebTab and the shadow view are built with this
     * Activity.
     */
    public final Activity activity;
    public final String[] urls;
    /**
     * Given to a tab as its listener only while that tab is current. switchToTab sets it on the
     * incoming tab, and outgoing or closed tabs have their listener set back to null.
     */
    public final TabContextListener tabEvents = new TabContextListener() {

        @Override
        public void showLinkContextMenu(WebView.HitTestResult result, Bundle data) {
            BrowserViewController d = (BrowserViewController) activityProvider;
            d.hideVideoFound();
            String url   = null;
            String title = null;
            String src = null;
            // A Bundle from the page wins over the hit test, but an empty url in it still falls
            // back to getExtra(). Without a Bundle, only an IMAGE_TYPE hit yields a src.
            if (data != null) {
                url   = data.getString("url", null);
                // Fall back to the hit test extra when no url is given
                url   = TextUtils.isEmpty(url) ? result.getExtra() : url;
                title = data.getString("title", null);
                src   = data.getString("src", null);
            } else {
                url = result.getExtra();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    // If we're dealing with an IMAGE_TYPE, we can use getExtra as the src url
                    src = url;
                } else {
                    src = null;
                }
            }
            // No menu is shown for a null or empty url.
            if (null != url && !url.isEmpty()) {
                int type = result.getType();
                Resources resources = d.getResources();
                // Holds string resource ids. The labels are built from this list in the same
                // order, so dialog position i matches items.get(i), and the list itself goes to
                // ContextMenuClickListener.
                ArrayList items = new ArrayList();
                items.add(Integer.valueOf(R.string.contextmenu_open_in_new_tab));
                items.add(Integer.valueOf(R.string.contextmenu_copy_link_address));
                items.add(Integer.valueOf(R.string.contextmenu_copy_link_text));
                // Image entries are added only for an image or image-anchor hit whose src is
                // non-empty and passes isHttpUri. A plain link gives 3 entries and an eligible
                // image gives 7.
                if ((type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                        && !TextUtils.isEmpty(src)
                        && BrowserViewController.isHttpUri(Uri.parse(src))) {
                    items.add(Integer.valueOf(R.string.contextmenu_save_image));
                    items.add(Integer.valueOf(R.string.contextmenu_open_image));
                    items.add(Integer.valueOf(R.string.contextmenu_open_image_in_new_tab));
                    items.add(Integer.valueOf(R.string.contextmenu_copy_image_url));
                }
                int size = items.size();
                CharSequence[] labels = new CharSequence[size];
                for (int i = 0; i < size; i++) {
                    labels[i] = resources.getString(((Integer) items.get(i)).intValue());
                }
                // Skips the dialog when the controller has no Activity or its Activity is
                // finishing.
                if (d.getActivity() != null && !d.getActivity().isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(d.getActivity());
                    builder.setTitle(url).setItems(labels, new ContextMenuClickListener(d, items, url, title, src));
                    builder.show();
                }
            }
        }

        @Override
        public void refreshThumbnail(WebTab tab) {
            BrowserViewController dbc = (BrowserViewController) activityProvider;
            TabRecycler recycler = dbc.findTabRecycler(tab);
            // Nothing happens for a tab that has no TabRecycler.
            if (recycler!=null) {
                try {
                    // Draws the tab, scaled to thumbWidth by thumbHeight, onto the bitmap behind
                    // the recycler's thumbnail drawable. The drawable is then handed back and
                    // invalidated so the new pixels show; any exception only prints its stack
                    // trace.
                    BitmapDrawable imageDrawable = recycler.getThumbDrawable(dbc.activity,dbc.thumbWidth,dbc.thumbHeight);
                    Canvas canvas = new Canvas(imageDrawable.getBitmap());

                    tab.drawScaled(canvas,dbc.thumbWidth,dbc.thumbHeight);
                    recycler.updateThumb(imageDrawable);
                    imageDrawable.invalidateSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onUrlChanged(String theURL) {
            Log.d("BrowserController","url string " + theURL );
            TabManager d = TabManager.this;
            WebTab currentTab = d.currentTab;
            // Reattaches the current tab's WebView to the container and forces it visible before
            // the controller is told the page changed. With no current tab or no container, only
            // the controller is told.
            if (null != currentTab && null != d.container) {
                currentTab.attachTo(d.container);
                View cView = currentTab.webView;
                if (null != cView) {
                    cView.setVisibility(View.VISIBLE);
                }
            }
            ((BrowserViewController)d.activityProvider).onPageUpdated();
        }

    };

    public final BrowserHostCallbacks blankCallbacks = new BrowserHostCallbacks();

    public final WindowHostCallbacks navigationListener = new WindowHostCallbacks();

    public final FullscreenCallbacks fullscreenListener = new FullscreenCallbacks() {

        @Override
        public void hideCustomView() {
            TabManager d = TabManager.this;
            // Returns at once unless a custom view is showing, so a second call does nothing.
            if (!d.fullscreen) return;

            // The steps run in order: the controller removes the custom view container and the
            // page's WebView gets zoom controls back. Then the page's CustomViewCallback is told
            // the view is hidden, the flag and system UI leave fullscreen, and both fields are
            // cleared.
            if (null != d.activityProvider) ((BrowserViewController)d.activityProvider).removeFullscreenView(customViewContainer);
            WebView webView = d.currentTab.webView;
            if (null != webView) webView.getSettings().setBuiltInZoomControls(true);
            if (null != customViewCallback) customViewCallback.onCustomViewHidden();
            d.fullscreen = false;
            d.setFullscreenMode(false);
            customViewCallback = null;
            customViewContainer = null;
        }

    };

    /**
     * Passed to each WebTab that openTab creates.
     */
    public final ScriptInjector downloader;

    // current tabs, open with tab number x
    public final ArrayList tabs = new ArrayList();

    // currently displayed tab number
    public int currentIndex;

    // currently displayed tab
    public WebTab currentTab;

    /**
     * True while a page's custom view is shown; hideCustomView checks it and clears it.
     */
    public boolean fullscreen;

    // set while the browser section is hidden, so playing media is paused
    public boolean restoring;

    /**
     * Hosts the current tab's WebView and, during an animated switch, the shadow view. switchToTab
     * reads its width and height unconditionally, so it must be set before any switch.
     */
    public FrameLayout container;

    /**
     * Created on the first animated switch and reused afterwards; its bitmap is reallocated only
     * when the container size changes.
     */
    public TabEnterShadowView shadowView;

    /**
     * Holds the ShadowHideTask of the switch in progress. ShadowAnimationListener sets it and the
     * task clears it when it runs; switchToTab runs it early if a new switch starts while it is
     * still posted.
     */
    public Runnable pendingRunnable;

    public TabManager(ActivityProvider provider, ScriptInjector downloader, String...urls) {
        this.activityProvider = provider;
        this.activity = provider.getActivity();
        this.urls = urls;
        this.downloader = downloader;
    }

    /**
     * Creates a tab wired to this manager's callbacks, appends it, tells the controller and makes
     * it current, and only then loads the url. A null url loads nothing here.
     */
    public void openTab(String url, boolean animation, Runnable finishCallback) {
        WebTab tab = new WebTab(activity, blankCallbacks, navigationListener, fullscreenListener, downloader);
        tab.fromWindow = true;
        tabs.add(tab);
        tabs.size();

        BrowserViewController d = (BrowserViewController)activityProvider;
        d.onTabAdded(tab);
        switchToTab(tab,animation,finishCallback);

        if (url!=null) tab.loadUrl(url);

    }

    /**
     * Removes the tab from the list. If it was the shown tab, the manager switches away with
     * animation before destroying its WebView. A tab that is not in the list is ignored.
     */
    public void closeTab(WebTab tabToClose) {
        int tabNum = tabs.indexOf(tabToClose);
        if (tabNum == -1) return;
        tabs.remove(tabNum);

        if (tabToClose == currentTab) {
            // If the closed tab is the current one, open another tab so we still have focus
            Runnable cbOnSwitchedAway = new Runnable() {
                // Runs from ShadowHideTask after the slide ends, so the closed tab's WebView is
                // destroyed only once it is off screen.
                @Override
                public void run() {
                    WebTab tab = tabToClose;
                    tab.listener = null;
                    tab.detachWebView(true);
                    tab.destroyWebView();
                }
            };
            // Last tab has been closed, open a new tab.
            if (tabs.size()==0) {
                // Closing the only tab opens a new one, so a current tab still exists; the closed
                // tab counts as the previous tab, so the switch is animated.
                openTab(null, true, cbOnSwitchedAway);
            } else {
                // Clamps the index after removal. With tabs A, B and C and currentIndex 2, closing
                // C leaves two tabs and index 1, so B is shown.
                if (currentIndex > (tabs.size() - 1)) {
                    currentIndex = tabs.size() - 1;
                }
                if (tabs.size() > 0) {
                    switchToTab((WebTab)tabs.get(currentIndex), true, cbOnSwitchedAway);
                }
            }
        } else {
            // A background tab has no transition to wait for, so its WebView is destroyed at once.
            tabToClose.destroyWebView();
        }
    }

    /**
     * Saves each tab's WebView state into a new savedState Bundle and then destroys the WebView.
     * When destroyAll is false the current tab is spared; tabs without a WebView are skipped and
     * keep any earlier savedState.
     */
    public void saveAllStates(boolean destroyAll) {
        Iterator<WebTab> iter = tabs.iterator();
        while (iter.hasNext()) {
            WebTab tab = (WebTab)iter.next();
            if (destroyAll) {
                if (null != tab.webView) {
                    Bundle state = tab.savedState = new Bundle();
                    tab.webView.saveState(state);
                    tab.destroyWebView();
                }
            } else {
                if (tab != currentTab) {
                    if (null != tab.webView) {
                        Bundle state = tab.savedState = new Bundle();
                        tab.webView.saveState(state);
                        tab.destroyWebView();
                    }
                }
            }
        }
    }

    public void loadUrl(String url) {
        if (null != currentTab){
            Timber.d(url);
            currentTab.loadUrl(url);
        }
    }

	@SuppressWarnings("deprecation")
    public void setFullscreenMode(boolean fullscreenMode) {
        BrowserViewController d = (BrowserViewController)activityProvider;
        d.activity.getWindow().getAttributes();
        // Picks one of two fixed system UI visibility flag values for the decor view: one for
        // fullscreen, one for normal mode.
        int flag = fullscreenMode ? 4102 : 1280;
        d.activity.getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    public boolean loading = false;
    /**
     * Makes currentTab the shown tab; selecting the tab already shown does nothing.
     * finishedRunnable is handed only to the slide listener, so it runs after the shadow is
     * hidden, and only on an animated switch away from an existing tab.
     */
    public void switchToTab(WebTab currentTab, boolean animated, Runnable finishedRunnable) {
        if (this.currentTab == currentTab) return;

        // Completes an earlier switch first. Cancelling the slide marks its listener as cancelled,
        // so its end handler runs the hide task at once; a hide task that is still posted is
        // unposted and run now.
        if (null != shadowView) {
            shadowView.animate().cancel();
            if (null != pendingRunnable) {
                container.removeCallbacks(pendingRunnable);
                pendingRunnable.run();
            }
        }

        // currentIndex becomes the new tab's position among the controller's tabRecyclers, or 0
        // when there are none or the tab is not found.
        WebTab previous = this.currentTab;
        BrowserViewController d = (BrowserViewController)activityProvider;
		ArrayList tr = d.tabRecyclers;
		int index = 0;
		if (tr!=null && tr.size()>0) {
			for (int i = 0; i < tr.size(); i++) {
				if (  ((TabRecycler)tr.get(i)).getTab().equals(currentTab)) {
					index = i;
					break;
				}
			}
		}
        currentIndex = index;

        // Without animation, the old tab's WebView is detached with true and the new tab is
        // attached straight away. With animation, the old one is detached with false and the new
        // tab only gets a WebView here; ShadowAnimationListener attaches it to the container
        // later.
        if (!animated && null != previous) {
            if (null != this.currentTab) {
                this.currentTab.listener = null;
                this.currentTab.detachWebView(true);
                this.currentTab = null;
            }
            currentTab.attachTo(container);
        }else {
            if (null != previous) {
                previous.listener = null;
                previous.detachWebView(false);
                currentTab.createWebView();
            }
        }


        // A first tab with no previous one is attached directly. If it already has a URL, its
        // WebView is configured and reloaded; otherwise the WebView is only resumed.
        if (null != currentTab && null == previous) {
            currentTab.attachTo(container);
            String url = currentTab.currentUrl;
            if (null != url) {
                final WebView web = currentTab.webView;

                // Turns on third-party cookies for this WebView before the page is loaded.
                CookieManager.getInstance().acceptCookie();

                CookieManager.getInstance().setAcceptThirdPartyCookies(web, true);

                // Reads WebView's private mProvider field to reach the provider's class loader. If
                // the reflection fails, the loader stays null and only the default class loader is
                // tried.
                Object webview = null;
                try {
                    Class<?> WebViewClass = WebView.class;
                    Field f = WebViewClass.getDeclaredField("mProvider");
                    f.setAccessible(true);
                    webview = f.get(web);
                } catch (Exception e) {
                }
                ClassLoader loader = null;
                if (webview != null) {
                    loader = webview.getClass().getClassLoader();
                }
                Class<?> cmdLineClass = null;
                // Tries the candidate names in order: each raw class name first bare and then with
                // the prefix, and each name first through the provider loader and then the default
                // one. The first class found stops both loops.
                String[] cmdLineClasses = {"org.chromium.base.CommandLine", "org.chromium.content.common.CommandLine"};
                String[] cmdLinePrefixes = {"", "com.android."};
                for (int i = 0; i < cmdLineClasses.length; i++) {
                    String rawClassName = cmdLineClasses[i];
                    for (int j = 0; j < 2; j++) {
                        String className = cmdLinePrefixes[j] + rawClassName;
                        // Try the WebView provider's class loader first, then the default one
                        if (loader != null) {
                            try {
                                cmdLineClass = Class.forName(className, true, loader);
                            } catch (ClassNotFoundException e) {
                            }
                        }
                        if (cmdLineClass == null) {
                            try {
                                cmdLineClass = Class.forName(className);
                            } catch (ClassNotFoundException e) {
                            }
                        }
                        if (cmdLineClass != null) break;

                    }
                    if (cmdLineClass != null) break;
                }
                // If the command line holds the disable-web-security switch, the switch is
                // removed. A missing class, method or instance leaves the command line as it is,
                // because every exception here is swallowed.
                if (null != cmdLineClass) {
                    try {
                        Object p = cmdLineClass.getDeclaredMethod("getInstance").invoke(null, new Object[0]);
                        if (p != null) {
                            boolean hasDisableWebSecutiry = ((Boolean) cmdLineClass.getDeclaredMethod("hasSwitch", new Class[]{String.class}).invoke(p, new Object[]{"disable-web-security"})).booleanValue();
                            if(hasDisableWebSecutiry) cmdLineClass.getDeclaredMethod("removeSwitch", new Class[]{String.class}).invoke(p, new Object[]{"disable-web-security"});
                        }
                    } catch (Exception e3) {
                    }
                }

                // Add the jsInterface
                web.addJavascriptInterface(currentTab.new WebMediaBridge(),"ISBrowserBridge");

                // DOM storage is turned on, any load in progress is stopped and the loading flag
                // is cleared, so the saved currentUrl loads afresh. The user agent for that URL is
                // applied after the load call.
                web.getSettings().setDomStorageEnabled(true);

                if (null != currentTab.webView) currentTab.webView.stopLoading();
                currentTab.loading = false;
                currentTab.loadUrl(currentTab.currentUrl);

                currentTab.applyUserAgentForUrl(url);
            } else {
                currentTab.webView.onResume();
            }
        }
        RestrictedWebView newWebView = currentTab.webView;
        // Lays the WebView out at container size even before it is attached, so it has a size when
        // drawn into the snapshot below.
        newWebView.layout(0, 0, container.getWidth(), container.getHeight());

        // The listener and this.currentTab are set only now, after the old tab lost its listener,
        // so onTabSelected and the progress update see the new tab.
        currentTab.listener = tabEvents;
        this.currentTab = currentTab;
        d.onTabSelected(currentTab);

        d.setLoadingProgress(currentTab.webView.getProgress());
        d.onPageUpdated();
        if (animated && null != previous) {
            RestrictedWebView oldWebView = previous.webView;
            if (null != oldWebView) {
                // Blocks invalidation of the outgoing WebView for the length of the slide;
                // ShadowAnimationListener unblocks it and redraws it.
                oldWebView.invalidationBlocked = true;
            }

            final WebTab tab = previous;
            int width = container.getWidth();
            if (shadowView == null) {
                shadowView = new TabEnterShadowView(this.activity);
            }
            shadowView.setShowLeftShadow(true);

            int height = container.getHeight();
            // The shadow view is wider than the container by the left shadow strip: with width
            // 1000 and leftShadowSize 20 it is 1020 wide. Its layout params change only when that
            // size differs.
            int offset = shadowView.leftShadowSize;
            int widthWithShadow = width + offset;
            ViewGroup.LayoutParams attrs = shadowView.getLayoutParams();
            if (null == attrs) {
                shadowView.setLayoutParams(new FrameLayout.LayoutParams(widthWithShadow, height));
            } else if (attrs.width != widthWithShadow || attrs.height != height) {
                attrs.width = widthWithShadow;
                attrs.height = height;
                shadowView.requestLayout();
            }

            // The snapshot bitmap is half the container size, rounded, so a width of 1081 gives
            // 541. An existing bitmap of that size is reused; otherwise it is recycled and
            // replaced.
            int requestedWidth = (int) ((float) width * 0.5f + 0.5f);
            int requestedHeight = (int) ((float) height * 0.5f + 0.5f);
            Bitmap shadowBitmap = shadowView.bitmap;
            Canvas canvas = null;
            if (shadowBitmap == null || shadowBitmap.getWidth() != requestedWidth || shadowBitmap.getHeight() != requestedHeight) {
                Bitmap oldBitmap = shadowBitmap;
                if (oldBitmap != null) {
                    oldBitmap.recycle();
                }
                shadowBitmap = Bitmap.createBitmap(requestedWidth, requestedHeight, Bitmap.Config.ARGB_8888);
                shadowView.bitmap = shadowBitmap;
                canvas = new Canvas(shadowBitmap);
            } else {
                canvas = new Canvas(shadowBitmap);
            }

            // The shadow strip covers x from 0 to leftShadowSize and the content covers the next
            // width pixels, matching the wider view.
            shadowView.shadowDrawable.setBounds(0, 0, shadowView.leftShadowSize, height);

            Rect rectTmp = shadowView.shadowBounds;
            int i = shadowView.leftShadowSize;
            rectTmp.set(i, 0, width + i, height);
            // White is painted first, so a WebView that is not drawn still leaves a plain page
            // behind the shadow.
            canvas.drawColor(Color.WHITE);

            // Snapshot of the incoming tab, drawn at half size
            WebView webView = currentTab.webView;
            // Draws the incoming WebView at half scale, shifted by its scroll position so the
            // visible part fills the bitmap. A WebView with zero width or height is skipped.
            if (null != webView) {
                if (webView.getWidth() > 0 && webView.getHeight() > 0) {
                    canvas.scale(0.5f, 0.5f);
                    canvas.translate((float) (-webView.getScrollX()), (float) (-webView.getScrollY()));
                    webView.draw(canvas);
                }
            }

            shadowView.invalidate();
            // Detached from any earlier parent before being added on top of the container's
            // children.
            if (this.shadowView.getParent() != null && (this.shadowView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) this.shadowView.getParent()).removeView(this.shadowView);
            }
            container.addView(this.shadowView);
            TabEnterShadowView shadow =  shadowView;
            // The view starts with its left edge at width + leftShadowSize, fully off the right
            // side. It slides in over 300 ms to -leftShadowSize, which puts the shadow strip off
            // screen and the content at x 0; with width 1000 and shadow 20 it moves from 1020 to
            // -20.
            shadow.setTranslationX((float) shadow.getLeftShadowSize() + (float) width);
            // The listener swaps in the real WebViews once the slide ends and schedules removal of
            // the shadow.
            shadowView.animate().translationX(-shadowView.getLeftShadowSize()).setDuration(300).setStartDelay(0).setListener(new ShadowAnimationListener(this, oldWebView, tab, newWebView, currentTab, finishedRunnable));
        }
    }

    /** What a tab reports to its manager; data holds the pressed element's "url", "title" and "src" when known. */
    public abstract class TabContextListener {
        /**
         * Lets whoever holds one of these callbacks reach the manager that created it.
         */
        public final TabManager tabManager = TabManager.this;
        public abstract void showLinkContextMenu(WebView.HitTestResult result, Bundle data);
        public abstract void refreshThumbnail(WebTab tab);
        public abstract void onUrlChanged(String url);
    }

    /** Give a tab its manager when it creates its WebView, and when its page opens or closes a window. */
    public class BrowserHostCallbacks { public final TabManager tabManager = TabManager.this; }
    public class WindowHostCallbacks { public final TabManager tabManager = TabManager.this; }

    /** Holds the page's custom (fullscreen) view while it is shown. */
    public abstract class FullscreenCallbacks {
        public final TabManager tabManager = TabManager.this;
        /**
         * Cleared to null by hideCustomView after the callback has been told the view is hidden.
         */
        public WebChromeClient.CustomViewCallback customViewCallback;
        public TouchScrollLockLayout customViewContainer;
        public abstract void hideCustomView();
    }
}
