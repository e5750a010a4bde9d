/*
 * Wraps one browser tab around a lazily built RestrictedWebView: createWebView makes and
 * configures it, attachTo and detachWebView move it in and out of a parent, and destroyWebView
 * tears it down so a later call can build a new one. WebView callbacks update the tab's shared
 * state (currentUrl, pageTitle, loading, progressPending) and pass events to the
 * TabContextListener and the BrowserViewController reached through its TabManager: history saving,
 * download dialogs, fullscreen video and link context menus. On page start and finish the
 * UserScriptInjector's ConfigAppManager drives script injection, and applyUserAgentForUrl picks a
 * per-site user agent from its patterns. Resource requests are screened on the WebView's request
 * thread and, unless excluded, submitted to the MediaSniffer executor, while a JavaScript bridge
 * reports playing videos back on the UI thread.
 */
package app.browser;

import app.consent.ErrorLogger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.media.MimeUtils;

import app.search.InjectionTask;
import app.search.UserScriptInjector;
import app.search.DbErrorHandler;

import app.browser.TabManager.BrowserHostCallbacks;
import app.browser.TabManager.FullscreenCallbacks;
import app.browser.TabManager.TabContextListener;
import app.browser.TabManager.WindowHostCallbacks;

import app.ads4.ConfigSaver;
import app.ads4.MediaSniffer;
import app.ui.views.RestrictedWebView;
import app.ui.views.TouchScrollLockLayout;

import scheduling.SchedulerProvider;

import timber.log.Timber;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.ConfigAppManager;
import it.ixnenex.tdownloader.ConfigAppManager.ConfigListener;
import it.ixnenex.tdownloader.StringResponseCallback;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.ConfigAppData;
import it.ixnenex.tdownloader.model.HistoryEntry;
import it.ixnenex.tdownloader.view.widget.AppMenu;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.CacheControl;
import okhttp3.Request;

public final class WebTab
{
    /** Crash report key under which a URL that failed the media check is kept. */
    private static final String CRASH_KEY_URL = "url";

    /** Guards the media sniffer request counter across request threads. */
    private static final Object REQUEST_COUNT_LOCK = new Object();

    public boolean fromWindow;
    /**
     * State handed to the WebView by createWebView through restoreState; it is set to null right
     * after, so it is applied at most once.
     */
    public Bundle savedState;
    /**
     * When true, applyUserAgentForUrl returns early, so per-site user agents no longer replace
     * whatever agent the settings already hold.
     */
    public boolean desktopMode;
    public final BrowserHostCallbacks host;
    public final WindowHostCallbacks windowHost;
    public final ScriptInjector injector;
    public final FullscreenCallbacks fullscreenHost;
    public TabContextListener listener;
    public RestrictedWebView webView;
    /**
     * Last known page URL, written by loadUrl, onPageStarted and onReceivedTitle; it is the page
     * reported with found videos and stored in history.
     */
    public String currentUrl;
    public String pageTitle;
    /**
     * Set in onPageStarted and cleared in onProgressChanged once progress passes 80 or reaches
     * 100, so the early thumbnail refresh fires once per page load.
     */
    public boolean progressPending;
    /**
     * True from onPageStarted until onPageFinished.
     */
    public boolean loading;
    /**
     * Random UUID string given in the constructor, distinct for each tab instance.
     */
    public String tabId;

    public final Context context;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this tab; bridge
     * callbacks post here to leave the JavaScript thread.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Receives the result of requestFocusNodeHref from the long-click listener; message.obj
     * carries the HitTestResult and the data bundle carries the href fields WebView fills in.
     */
    public final Handler hitTestHandler = new Handler()
    {
        public final void handleMessage(Message message)
        {
            super.handleMessage(message);
            // getWhen is the uptime at which the message was due; if it is delivered more than 500
            // ms later it is dropped, so a stale long press does not open a menu late. A when of 0
            // skips the age test.
            if(message.getWhen() > 0L && SystemClock.uptimeMillis() - message.getWhen() > 500L)
            {
                return;
            }
            final WebView.HitTestResult result = (WebView.HitTestResult)message.obj;
            // Type 0 is HitTestResult.UNKNOWN_TYPE; with no "url" in the bundle there is nothing
            // to show, so no menu is opened.
            if(result.getType() == 0 && TextUtils.isEmpty(message.getData().getString("url")))
            {
                return;
            }

            if(listener != null)
            {
                ((TabContextListener)listener).showLinkContextMenu(result, message.getData());
            }
        }
    };

    /**
     * Stores the callbacks as given; the activity becomes context and is later cast back to
     * Activity for context-menu registration. No WebView is made here.
     */
    public WebTab(Activity activity, BrowserHostCallbacks tabmanager, WindowHostCallbacks windowHost, FullscreenCallbacks fullscreenHost, ScriptInjector injector)
    {
        Resources resources = activity.getResources();
        resources.getDimensionPixelSize(R.dimen.tab_thumb_size);

        host = tabmanager;
        this.windowHost = windowHost;
        this.fullscreenHost = fullscreenHost;
        this.injector = injector;

        context = activity;

        // A fresh UUID per tab, e.g. "3f2a…" style 36-character text, so two tabs opened on the
        // same URL still get distinct ids.
        tabId = UUID.randomUUID().toString();
    }

    /**
     * Tears the WebView down in an order that stops further callbacks into this tab; does nothing
     * when none exists.
     */
    public final void destroyWebView()
    {
        if(webView == null)
        {
            return;
        }
        // Clients are removed first so that stopLoading and the blank load below do not run this
        // tab's onPageStarted, history or injection code.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.stopLoading();
        webView.loadUrl("");
        webView.onPause();

        webView.removeAllViews();
        // Child views are removed before destroy; after destroy the instance must not be used
        // again.
        webView.destroy();

        // Clearing the field lets createWebView build a new WebView on the next loadUrl or
        // attachTo.
        webView = null;
    }

    /**
     * Pauses the WebView and, if it has a parent, undoes the context-menu registration made in
     * attachTo; the view is removed from that parent only when the argument is true, so false
     * keeps it laid out but paused.
     */
    public final void detachWebView(boolean attached)
    {
        if(webView == null)
        {
            return;
        }
        webView.onPause();
        ViewGroup parent = (ViewGroup)webView.getParent();
        if(parent != null)
        {
            Activity activity = (Activity) context;
            activity.unregisterForContextMenu(webView);

            if(attached)
            {
                parent.removeView(webView);
            }
        }
    }

    /**
     * Builds and configures the tab's WebView once; a second call returns at once. Settings, saved
     * state, the JavaScript bridge, both clients and the listeners are all set before onResume, so
     * the first load already runs through them.
     */
    public final void createWebView()
    {
        if(webView != null)
        {
            return;
        }
        BrowserHostCallbacks bowser = (BrowserHostCallbacks) host;
        final TabManager manager = bowser.tabManager;

        ContextThemeWrapper wrapper = new ContextThemeWrapper(manager.activity, -1);
        RestrictedWebView web = new RestrictedWebView(wrapper);
        final WebSettings settings1 = web.getSettings();

        settings1.setJavaScriptEnabled(true);

        final WebSettings settings = web.getSettings();

        settings.setGeolocationEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NORMAL);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Mode 2 is WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, which lets some insecure
        // subresources load on secure pages.
        settings.setMixedContentMode(2);
        web.setScrollBarStyle(33554432);
        web.setScrollbarFadingEnabled(false);


        Resources resources = manager.activity.getResources();
        // Ids of the select-all and copy items in the system WebView package, looked up by name;
        // getIdentifier yields 0 for a name it cannot find.
        ArrayList<Integer> allowedIds = new ArrayList<Integer>(2);
        allowedIds.add(Integer.valueOf(resources.getIdentifier("select_action_menu_select_all", "id", "com.android.webview")));
        allowedIds.add(Integer.valueOf(resources.getIdentifier("select_action_menu_copy", "id", "com.android.webview")));
        web.setAllowedActionItemIds(allowedIds);
        // Needed for onCreateWindow below to be called for pages that open new windows.
        web.getSettings().setSupportMultipleWindows(true);
        this.webView = web;
        CookieManager.getInstance().acceptCookie();
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // Restore runs before the clients are set, so the history reloaded from the bundle does
        // not trigger this tab's callbacks.
        if(savedState != null)
        {
            Log.d("BROWSER", "load state");
            webView.restoreState(savedState);
            savedState = null;
        }

        // Pages reach WebMediaBridge as window.ISBrowserBridge; its methods run off the UI thread,
        // which is why each one posts to uiHandler.
        webView.addJavascriptInterface(new WebMediaBridge(), "ISBrowserBridge");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster()
            {
                // When the system gives no default poster, a blank 100x100 ARGB bitmap is returned
                // so the video element still has a poster.
                if(super.getDefaultVideoPoster() == null)
                {
                    return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                }
                return super.getDefaultVideoPoster();
            }

            @Override
            public void onHideCustomView()
            {
                super.onHideCustomView();
                if(fullscreenHost != null)
                {
                    ((FullscreenCallbacks)fullscreenHost).hideCustomView();
                }

            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback)
            {
                // The three-argument overload below only calls super, so the fullscreen handling
                // here runs only for calls that use this two-argument form.
                super.onShowCustomView(view, callback);

                if(fullscreenHost != null)
                {
                    FullscreenCallbacks fixLast = (FullscreenCallbacks)fullscreenHost;
                    TabManager manager = fixLast.tabManager;

                    // Only one custom view is shown at a time; while fullscreen is already on, the
                    // new view is dismissed at once through its callback.
                    if(manager.fullscreen)
                    {
                        callback.onCustomViewHidden();
                    }
                    else
                    {
                        // The callback and container are kept on the fullscreen host so
                        // hideCustomView can later close the view and remove the container.
                        manager.fullscreen = true;
                        fixLast.customViewCallback = callback;
                        // Zoom controls on the current tab are turned off while the video fills
                        // the screen.
                        manager.currentTab.webView.getSettings().setBuiltInZoomControls(false);
                        TouchScrollLockLayout container = new TouchScrollLockLayout(manager.activity);
                        container.addView(view);
                        BrowserViewController controller = (BrowserViewController)manager.activityProvider;
                        controller.addFullscreenView(container);
                        fixLast.customViewContainer = container;
                        manager.setFullscreenMode(true);
                        controller.checkPendingMedia();
                    }

                }
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback)
            {
                super.onShowCustomView(view, requestedOrientation, callback);
            }

            @Override
            public void onCloseWindow(WebView window)
            {
                // Finds the tab whose WebView is the window being closed and asks the manager to
                // close it, then stops the search, since the list is changed during the loop.
                TabManager manager = ((WindowHostCallbacks)windowHost).tabManager;
                ArrayList<WebTab> tabs = manager.tabs;
                for(WebTab tab : tabs)
                {
                    if(tab.webView == window)
                    {
                        manager.closeTab(tab);
                        manager.tabs.remove(WebTab.this);
                        break;
                    }
                }
            }

            // Returning false when no result message is given tells WebView no window was made;
            // otherwise the new window is a new tab.
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg)
            {
                boolean handled;
                if(resultMsg == null)
                {
                    handled = false;
                }
                else
                {
                    TabManager manager = ((WindowHostCallbacks)windowHost).tabManager;
                    // After openTab, the web view of manager.currentTab is handed to the transport
                    // and the message sent, which lets the page's new window load into it.
                    manager.openTab((String)null, true, (Runnable)null);
                    RestrictedWebView webView = manager.currentTab.webView;
                    WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                    transport.setWebView(webView);
                    resultMsg.sendToTarget();
                    handled = true;
                }

                return handled;
            }

            public void onProgressChanged(WebView view, int progress)
            {
                super.onProgressChanged(view, progress);

                // Example: with progressPending set, progress 85 refreshes the thumbnail and
                // clears the flag, 90 does nothing, and 100 refreshes again; without the flag only
                // 100 refreshes.
                if(progress == 100 || progressPending && progress > 80)
                {
                    progressPending = false;
                    if(listener != null)
                    {
                        ((TabContextListener)listener).refreshThumbnail(WebTab.this);
                    }
                }

                if(listener != null)
                {
                    TabContextListener listener = (TabContextListener) WebTab.this.listener;
                    ((BrowserViewController)listener.tabManager.activityProvider).setLoadingProgress(progress);
                }
            }

            // Each new title updates the URL, the user agent and the listener, and then records a
            // history entry for the page.
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                String url = view.getUrl();
                if(url != null)
                {
                    // The user agent is chosen from the URL before currentUrl is updated and the
                    // listener told.
                    applyUserAgentForUrl(url);
                    currentUrl = url;
                    applyUserAgentForUrl(url);
                    if(listener != null)
                    {
                        ((TabContextListener)listener).onUrlChanged(url);
                    }
                }

                // pageTitle is updated even when the view reports no URL, but history is written
                // only when currentUrl is non-null.
                pageTitle = title;
                if(listener != null)
                {
                    ActivityProvider provider = ((TabContextListener)listener).tabManager.activityProvider;
                    String pageUrl = currentUrl;
                    BrowserViewController controller = (BrowserViewController)provider;
                    if(pageUrl != null)
                    {
                        HistoryEntry entry = new HistoryEntry();
                        Calendar now = Calendar.getInstance();
                        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH
                        // counts from 0, so March is stored as 2.
                        entry.setYear(now.get(1));
                        entry.setMonth(now.get(2));
                        entry.setDay(now.get(5));
                        entry.setUrl(pageUrl);
                        entry.setTitle(title);
                        entry.setLastVisitedDate(now.getTime());
                        entry.setLastvisitedTimeStamp(now.getTimeInMillis());
                        // The entry id is built from the URL together with the day, month and year
                        // of the visit.
                        entry.setIdUrlData(HistoryEntry.createId(pageUrl, now.get(5), now.get(2), now.get(1)));

                        // save the visit to the history in the background
                        HistorySaveAction insertAction = new HistorySaveAction(entry);
                        Completable insert = Completable.fromRunnable(insertAction);
                        SchedulerProvider.getInstance();
                        // The insert runs on the io scheduler and its completion is observed on
                        // the main thread; errors go to DbErrorHandler built on the controller.
                        Completable subscribed = insert.subscribeOn(Schedulers.io());
                        SchedulerProvider.getInstance();
                        Completable observed = subscribed.observeOn(AndroidSchedulers.mainThread());
                        DbErrorHandler errorHandler = new DbErrorHandler(controller);
                        observed.doOnError(errorHandler).subscribe();
                    }
                }
            }
        });
        webView.setDownloadListener(new DownloadListener()
        {
            // Works out a file name and MIME type for the download and asks the controller to show
            // its download dialog; nothing happens when no listener is set.
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {

                if(listener != null)
                {
                    TabContextListener tabListener = (TabContextListener)listener;

                    // file name from the Content-Disposition header, else from the url
                    String fileName = null;
                    if(contentDisposition != null)
                    {
                        try
                        {
                            Matcher matcher = MimeUtils.ATTACHMENT_FILENAME_PATTERN.matcher(contentDisposition);
                            if(matcher.find())
                            {
                                fileName = matcher.group(1);
                            }
                        }
                        catch(IllegalStateException ex)
                        {
                        }
                        if(fileName != null)
                        {
                            // 47 is '/'; only the part after the last slash of the header value is
                            // kept, so "a/b.mp4" becomes "b.mp4".
                            int index = fileName.lastIndexOf(47) + 1;
                            if(index > 0)
                            {
                                fileName = fileName.substring(index);
                            }
                        }
                    }
                    if(fileName == null)
                    {
                        String decodedUrl = Uri.decode(url);
                        if(decodedUrl != null && !decodedUrl.endsWith("/") && decodedUrl.indexOf(63) < 0)
                        {
                            int index = decodedUrl.lastIndexOf(47) + 1;
                            if(index > 0)
                            {
                                fileName = decodedUrl.substring(index);
                            }
                        }
                    }
                    if(fileName == null)
                    {
                        // Fallback when neither the header nor the URL yields a name.
                        fileName = "downloadfile";
                    }

                    // replace characters that are not allowed in file names
                    String safeName;
                    // Empty, "." and ".." names become "(invalid)"; otherwise each control
                    // character, DEL and each of " * / : < \ | > ? is replaced by '_', so
                    // "a:b?.mp4" becomes "a_b_.mp4".
                    if(!TextUtils.isEmpty(fileName) && !".".equals(fileName) && !"..".equals(fileName))
                    {
                        StringBuilder builder = new StringBuilder(fileName.length());
                        for(int i = 0; i < fileName.length(); i++)
                        {
                            char charAt = fileName.charAt(i);
                            if(charAt >= '\0' && charAt <= '\u001f' || charAt == '"' || charAt == '*' || charAt == '/'
                                    || charAt == ':' || charAt == '<' || charAt == '\\' || charAt == '|'
                                    || charAt == '\u007f' || charAt == '>' || charAt == '?')
                            {
                                builder.append('_');
                            }
                            else
                            {
                                builder.append(charAt);
                            }
                        }
                        safeName = builder.toString();
                    }
                    else
                    {
                        safeName = "(invalid)";
                    }

                    // The extension comes from the given MIME type and the cleaned name; when no
                    // MIME type was given, it is looked up from that extension instead.
                    String extension = MimeUtils.getExtension(mimetype, safeName);
                    String mimeType = TextUtils.isEmpty(mimetype) ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : mimetype;
                    ((BrowserViewController)tabListener.tabManager.activityProvider).showDownloadDialog(safeName, url, mimeType, extension);
                }
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                if(webView == null)
                {
                    return false;
                }

                // Type 0 (unknown), 7 (SRC_ANCHOR_TYPE) and 8 (SRC_IMAGE_ANCHOR_TYPE) need the
                // link URL, so it is fetched asynchronously through hitTestHandler; other types go
                // to the menu straight away with no extra data.
                WebView.HitTestResult result = webView.getHitTestResult();
                if(result == null)
                {
                    return false;
                }

                if(result.getType() == 0 || result.getType() == 7 || result.getType() == 8)
                {
                    webView.requestFocusNodeHref(Message.obtain(hitTestHandler, 0, result));
                }
                else if(listener != null)
                {
                    ((TabContextListener)listener).showLinkContextMenu(result, null);
                }

                // Returning false lets the WebView still handle the long press itself, such as
                // text selection.
                return false;
            }
        });

        // Resumes a WebView that may have been paused, as detachWebView and destroyWebView pause
        // it.
        webView.onResume();

    }

    /**
     * Loads a URL, building the WebView first if needed and applying the per-site user agent
     * before the load starts.
     */
    public final void loadUrl(String url)
    {
        // currentUrl is set before anything can fail, so it holds the new URL even when the load
        // below is skipped.
        currentUrl = url;

        try
        {
            if(webView == null)
            {
                createWebView();
            }
            applyUserAgentForUrl(url);

        }
        catch(Exception ex)
        {
            // If building the WebView or choosing the user agent throws, the method returns
            // without loading and without telling the listener.
            return;
        }

        Timber.d(url);
        webView.loadUrl(url);

        if(listener != null)
        {
            ((TabContextListener)listener).onUrlChanged(url);
        }
    }

    /**
     * Adds the WebView to the parent filling it (-1 is MATCH_PARENT) and registers it for the
     * context menu; a view that already has a parent is left where it is.
     */
    public final void attachTo(ViewGroup parent)
    {
        createWebView();
        if(webView.getParent() == null)
        {
            parent.addView(webView, new ViewGroup.LayoutParams(-1, -1));
            Activity activity = (Activity) context;
            activity.registerForContextMenu(webView);
        }
    }

    /**
     * Draws the page scaled into a width by height thumbnail, keeping the aspect ratio and
     * cropping the overflow.
     */
    public final void drawScaled(Canvas canvas, int width, int height)
    {
        canvas.save();
        int viewWidth = webView.getWidth();
        int viewHeight = webView.getHeight();
        float y = 0.0F;
        float x;
        // A view wider in proportion than the target is scaled to the target height and centred
        // horizontally; otherwise it is scaled to the target width and the overflow at the bottom
        // falls outside.
        if(viewWidth * height > width * viewHeight)
        {
            float widthRatio = (float)height / (float)viewHeight;
            x = (float)width - widthRatio * (float)viewWidth;
            y = x * 0.5F;
            x = widthRatio;
        }
        else
        {
            x = (float)width / (float)viewWidth;
        }

        // Example: view 1920x1080 into 200x200 gives scale 200/1080 ≈ 0.185, scaled width ≈ 355.6,
        // offset (200 - 355.6) / 2 ≈ -77.8, rounded by (int)(-77.3) to -77; the vertical offset is
        // always 0.
        canvas.translate((float)((int)(y + 0.5F)), (float)((int)(0.5F)));
        canvas.scale(x, x);
        // Undoes the scroll so the visible part of the page, not its top, is drawn.
        canvas.translate((float)(-webView.getScrollX()), (float)(-webView.getScrollY()));
        webView.draw(canvas);
        canvas.restore();
    }

    /**
     * Sets the WebView user agent for the URL from the ConfigAppManager rules: the first pattern
     * in scriptUrlByPattern's key order that matches the whole URL wins, otherwise the manager's
     * default is used.
     */
    public final void applyUserAgentForUrl(String url)
    {
        if(injector == null)
        {
            return;
        }

        if(webView == null)
        {
            return;
        }

        if(desktopMode)
        {
            return;
        }

        ConfigAppManager appManager = ((UserScriptInjector)injector).view;
        String userAgent;
        found:
        {
            try
            {
                // the first site pattern matching the url decides the user agent
                Iterator<String> iterator = appManager.scriptUrlByPattern.keySet().iterator();
                while(iterator.hasNext())
                {
                    String pattern = iterator.next();
                    // Keys are URL-decoded before compiling, and matches() needs the full URL to
                    // match, not just a part.
                    if(Pattern.compile(URLDecoder.decode(pattern, "UTF-8")).matcher(url).matches())
                    {
                        // Any exception here, such as an invalid pattern or a pattern without an
                        // entry in injectsByPattern, falls through to the default user agent.
                        userAgent = appManager.injectsByPattern.get(pattern).getUserAgent();
                        Timber.d("user agent for site: " + url + " -> " + userAgent);
                        break found;
                    }
                }
            }
            catch(Exception ex)
            {
                // fall back to the default user agent
            }

            userAgent = appManager.getUserAgent();
            Timber.d("user agent for site: " + url + " -> " + userAgent);
        }

        Timber.d("user agent ovverride: " + userAgent);
        // A null or empty result leaves the current user agent in place instead of clearing it.
        if(userAgent != null && !userAgent.isEmpty())
        {
            webView.getSettings().setUserAgentString(userAgent);
        }
    }

    /**
     * Methods called by page scripts as window.ISBrowserBridge; they run on a WebView thread, so
     * each posts its work to uiHandler before touching the view or listener.
     */
    public final class WebMediaBridge
    {

        @JavascriptInterface
        public void onVideoPlaying(final String videoUrl, final String videoTitle, final long contentSize)
        {
            uiHandler.post(new Runnable()
            {
                public void run()
                {
                    if(webView == null)
                    {
                        return;
                    }
                    // Cookie and User-Agent headers are gathered for the video URL so the
                    // controller can request it the way this tab would.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Cookie", CookieManager.getInstance().getCookie(videoUrl));
                    headers.put("User-Agent", webView.getSettings().getUserAgentString());

                    if(listener == null)
                    {
                        return;
                    }

                    BrowserViewController controller = (BrowserViewController)((TabContextListener)listener).tabManager.activityProvider;
                    // The video is reported against currentUrl, the page it was found on, together
                    // with the size given by the script.
                    controller.onVideoFound(currentUrl, videoUrl, videoTitle, headers, contentSize, true);
                }
            });
        }

        @JavascriptInterface
        public void onVideoPause(final String videoUrl, final String videoTitle)
        {
            uiHandler.post(new Runnable()
            {
                public void run()
                {
                    if(listener == null)
                    {
                        return;
                    }
                }
            });
        }

        @JavascriptInterface
        public void onMediaPlaying()
        {
            uiHandler.post(new Runnable()
            {
                public void run()
                {
                    if(listener == null)
                    {
                        return;
                    }
                    TabContextListener m = (TabContextListener)listener;
                    // While the tab manager is restoring, a media start resumes and at once pauses
                    // the WebView again, leaving it paused.
                    if(m.tabManager.restoring)
                    {
                        if(webView != null)
                        {
                            webView.onResume();
                            webView.onPause();
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void onMediaPause()
        {
            uiHandler.post(new Runnable()
            {
                public void run()
                {
                    if(listener == null)
                    {
                        return;
                    }
                }
            });
        }
    }

    /**
     * Forwards page lifecycle events to the tab state and controller, starts script injection when
     * pages finish, and screens resource requests for media.
     */
    public final class BrowserWebViewClient extends WebViewClient
    {

        /**
         * A main-frame load error shows the controller's error page; it is hidden again in
         * onPageStarted for the current tab.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if(listener == null)
            {
                return;
            }
            TabContextListener l = ((TabContextListener)listener);
            ((BrowserViewController)l.tabManager.activityProvider).showErrorPage();
        }

        /**
         * Every SSL error cancels the load; no certificate problem is let through.
         */
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            handler.cancel();
        }

        /**
         * Clears the loading state, updates the reload menu item when this is the current tab,
         * starts script injection and refreshes the thumbnail.
         */
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            Log.d("BROWSER", "page finished");
            loading = false;
            if(listener != null)
            {
                TabContextListener l = ((TabContextListener)listener);
                TabManager m = l.tabManager;
                if(WebTab.this == m.currentTab)
                {
                    BrowserViewController controller = (BrowserViewController)m.activityProvider;
                    controller.menuState.setLoading(false);
                    AppMenu menu = controller.browserMenu.appMenu;
                    if(menu != null)
                    {
                        menu.menuItemContentChanged(R.id.reload_menu_id);
                    }
                }
            }

            if(injector != null)
            {
                Log.d("BROWSER", "injected started");
                UserScriptInjector injector1 = (UserScriptInjector)injector;
                Timber.d("inject js called: " + url);
                // Media scripts collected for the previous page are cleared before a new
                // InjectionTask is made for this URL.
                injector1.mediaScripts.clear();
                InjectionTask task = new InjectionTask(injector1, url, view);
                ConfigAppManager appManager = injector1.view;
                ConfigAppData config = appManager.config;
                if(config != null && config.getUrlJavascriptHandleFrames() != null)
                {
                    // fetch the frame handling script before injecting
                    Request.Builder builder = new Request.Builder();
                    builder.url(appManager.config.getUrlJavascriptHandleFrames());
                    // FORCE_CACHE makes OkHttp answer only from its cache, with a 504 response
                    // when the script is not cached; StringResponseCallback passes the result on
                    // to the task.
                    builder.cacheControl(CacheControl.FORCE_CACHE);
                    Request request = builder.build();
                    appManager.httpClient.newCall(request).enqueue(new StringResponseCallback(task));
                }
                else
                {
                    ConfigListener configListener = appManager.listener;
                    if(configListener != null)
                    {
                        // Without a frame script, the config listener is notified through
                        // ConfigSaver on the main thread and the task injects straight away.
                        Completable.fromRunnable(new ConfigSaver(configListener, 0)).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                    }
                    task.inject();
                }
            }

            if(listener != null)
            {
                ((TabContextListener)listener).refreshThumbnail(WebTab.this);
            }
        }

        /**
         * Reports URL changes to the listener; about:blank is skipped entirely, including the
         * superclass call.
         */
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
        {
            if(!url.equalsIgnoreCase("about:blank"))
            {
                if(listener != null)
                {
                    ((TabContextListener)listener).onUrlChanged(url);
                }
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        }

        /**
         * Resets per-page state at the start of each navigation: loading flag, currentUrl, the
         * error page and progressPending.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            if(injector != null)
            {
                Log.d("BROWSER", "injected started: " + url);
                UserScriptInjector injector1 = (UserScriptInjector)injector;
                if(injector1.view.mediaSourceScriptEnabled)
                {
                    // When the manager's flag is set, the page's MediaSource is cleared at page
                    // start.
                    view.evaluateJavascript("window.MediaSource = null;", null);
                }
            }
            loading = true;
            currentUrl = url;
            if(listener != null)
            {
                TabContextListener l = ((TabContextListener)listener);
                TabManager m = l.tabManager;
                if(WebTab.this == m.currentTab)
                {
                    BrowserViewController controller = (BrowserViewController)m.activityProvider;
                    controller.hideErrorPage();
                }
            }
            if(listener != null)
            {
                ((TabContextListener)listener).onUrlChanged(url);
            }

            // The title here is the WebView's current title; onReceivedTitle later replaces it
            // with the new page's title.
            pageTitle = webView.getTitle();
            progressPending = true;
        }

        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request)
        {
            super.onReceivedClientCertRequest(view, request);
        }

        /**
         * Runs on a WebView background thread for each resource request; it always returns the
         * superclass result, so loading is unchanged and the media check is only a side effect.
         */
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
        {
            Timber.d("url intercept " + request.getUrl());

            if(listener != null)
            {
                String url = request.getUrl().toString();
                TabManager manager = ((TabContextListener)listener).tabManager;
                // The gate uses the current tab's currentUrl, not this tab's; with no page URL the
                // request is not checked.
                String pageUrl = manager.currentTab.currentUrl;

                if(pageUrl != null)
                {
                    HashMap<String, String> headers = new HashMap<>();
                    String cookie = CookieManager.getInstance().getCookie(url);
                    headers.put("Cookie", cookie);
                    MediaSniffer sniffer = MediaSniffer.getInstance();
                    notValid:
                    {
                        try
                        {
                            boolean empty = TextUtils.isEmpty(url);
                            String secondLevel = "";
                            String extension;
                            if(!empty)
                            {
                                // file name without fragment, query and path
                                int lastIndexOf = url.lastIndexOf(35);
                                String fileName;
                                if(lastIndexOf > 0)
                                {
                                    fileName = url.substring(0, lastIndexOf);
                                }
                                else
                                {
                                    fileName = url;
                                }
                                int lastIndexOf1 = fileName.lastIndexOf(63);
                                if(lastIndexOf1 > 0)
                                {
                                    fileName = fileName.substring(0, lastIndexOf1);
                                }
                                int lastIndexOf2 = fileName.lastIndexOf(47);
                                if(lastIndexOf2 >= 0)
                                {
                                    fileName = fileName.substring(lastIndexOf2 + 1);
                                }
                                if(!fileName.isEmpty() && sniffer.urlPattern.matcher(fileName).matches())
                                {
                                    int lastIndexOf3 = fileName.lastIndexOf(46);
                                    if(lastIndexOf3 >= 0)
                                    {
                                        extension = fileName.substring(lastIndexOf3 + 1);
                                    }
                                    else
                                    {
                                        extension = "";
                                    }
                                }
                                else
                                {
                                    extension = "";
                                }
                            }
                            else
                            {
                                extension = "";
                            }

                            // If the extension equals any entry of mediaExtensions, ignoring case,
                            // the URL is not submitted.
                            String[] ignoredExtensions = sniffer.mediaExtensions;
                            for(String ignored : ignoredExtensions)
                            {
                                if(ignored.equalsIgnoreCase(extension))
                                {
                                    break notValid;
                                }
                            }

                            // For "cdn.example.com" the labels give secondLevel "example"; a URL
                            // without a host makes getHost return null and the split throws, which
                            // is handled by the catch below.
                            String host = Uri.parse(url).getHost();
                            String[] parts = host.split("\\.");
                            if(parts.length > 1)
                            {
                                String topLevel = parts[parts.length - 1];
                                secondLevel = parts[parts.length - 2];
                            }
                            int lastIndexOf = host.lastIndexOf(46);
                            if(lastIndexOf != -1)
                            {
                                int length = host.length();
                                int start = lastIndexOf + 1;
                                if(length > start)
                                {
                                    host.substring(start, host.length());
                                }
                                // The last label is cut off, so "cdn.example.com" becomes
                                // "cdn.example", and that form is what the host list is compared
                                // with.
                                host = host.substring(0, lastIndexOf);
                            }

                            // domains that are excluded from media detection
                            ConfigAppData config = sniffer.userAgentProvider.config;
                            ConfigAppData.DomainsCheckRules domainsAvoidCheckDetection;
                            if(config != null)
                            {
                                domainsAvoidCheckDetection = config.getDomainsAvoidCheckDetection();
                            }
                            else
                            {
                                domainsAvoidCheckDetection = null;
                            }
                            if(domainsAvoidCheckDetection != null)
                            {
                                // A URL is excluded when its second-level label or its trimmed
                                // host equals, ignoring case, an entry in the config's avoid
                                // lists; a null config or null lists exclude nothing.
                                if(domainsAvoidCheckDetection.getSld() != null
                                        && domainsAvoidCheckDetection.getSld().size() > 0)
                                {
                                    for(String sld : domainsAvoidCheckDetection.getSld())
                                    {
                                        if(secondLevel.equalsIgnoreCase(sld))
                                        {
                                            break notValid;
                                        }
                                    }
                                }
                                if(domainsAvoidCheckDetection.getHost() != null
                                        && domainsAvoidCheckDetection.getHost().size() > 0)
                                {
                                    for(String avoidedHost : domainsAvoidCheckDetection.getHost())
                                    {
                                        if(host.equalsIgnoreCase(avoidedHost))
                                        {
                                            break notValid;
                                        }
                                    }
                                }
                            }
                        }
                        catch(Exception ex)
                        {
                            // Any failure in the checks is logged with the URL as a crash key and
                            // the request is treated as not valid.
                            FirebaseCrashlytics crashlytics = ErrorLogger.crashlytics;
                            reported:
                            {
                                if(crashlytics != null)
                                {
                                    // The URL whose check failed goes with later crash reports.
                                    crashlytics.setCustomKey(CRASH_KEY_URL, url);
                                }
                            }
                            ErrorLogger.logException(ex);
                            break notValid;
                        }

                        // Submitted URLs are checked by UrlChecker on the sniffer's executor, with
                        // the cookie header gathered above.
                        sniffer.executor.submit(sniffer.new UrlChecker(url, headers));
                        // Requests arrive on several WebView threads, so the counter is logged and
                        // increased under the shared static lock.
                        synchronized(REQUEST_COUNT_LOCK)
                        {
                            Timber.d("URL CHECK VALID: " + url + " count: " + sniffer.requestCount);
                            sniffer.requestCount++;
                        }
                        return super.shouldInterceptRequest(view, request);
                    }
                    // Reached for excluded extensions, excluded domains and failed checks.
                    Timber.d("URL CHECK NOT VALID: " + url);
                }
            }



            return super.shouldInterceptRequest(view, request);
        }


        /**
         * Logs the URL and current user agent and leaves the decision to the superclass.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Timber.d("url ovverride " + url);
            Timber.d("url ovverride user agent" + webView.getSettings().getUserAgentString());
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Logs the request URL and leaves the decision to the superclass.
         */
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            Timber.d("url override " + request.getUrl());
            return super.shouldOverrideUrlLoading(view, request);
        }

    }

}
