/*
 * Shows survey web content in a WebView and defines JsBridge, whose @JavascriptInterface methods
 * are the callbacks that page script invokes. Most bridge methods first clear waitingForWebView on
 * the OverlayView reached through host. They then read or update that overlay's shared state
 * (imageLoader, surveyParams, listeners) and hand a task to the UI thread, because WebView calls
 * bridge methods on a background thread. Content enters through loadHtml, loadHtmlWithParams or
 * reloadUrl, each of which stores the content or URL and copies it into hostListener when that is
 * set. Key, input-connection, touch and focus overrides keep the page's script informed about
 * text-field and view focus by loading javascript: URLs.
 */
package app.webview;

import app.consent.AdapterHolder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cb.CacheTask;
import cb.HtmlCacheTask;

import app.tasks.ClearStateTask;
import app.tasks.FinishQueueTask;
import app.tasks.FinishTask;
import app.tasks.LoadUrlTask;
import app.tasks.NotifyOptionsTask;
import app.tasks.NotifyRouterTask;
import app.tasks.OverlayView;
import app.tasks.PanelStopTask;
import app.tasks.ReleaseTask;
import app.tasks.ResetClientTask;
import app.tasks.ResetStateTask;
import app.tasks.SetStateTrueTask;
import app.tasks.SetStateVisibleTask;
import app.tasks.StateResetTask;
import app.tasks.StopClientTask;
import app.tasks.TrySetStateFalseTask;
import app.tasks.TrySetStateTask;

import app.imageloader.ImageLoader;
import app.imageloader.RewardInfo;
import app.imageloader.SurveyParams;

import gb.OverlayPosition;

import overlay.DeviceHelpers;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import kb.CloseListener;
import kb.DeviceInfoListener;
import kb.EventListener2;
import kb.FallbackListener;
import kb.SessionListener;
import kb.WebViewHost;

import org.json.JSONObject;

/**
 * Built from an Activity and an OverlayOwner; the owner is kept as host and cast back to
 * OverlayView.OverlayOwner wherever the overlay is needed.
 */
public final class SurveyWebView extends WebView {

    /**
     * These methods run on a WebView background thread, not the UI thread, so any view work is
     * posted or handed to runOnUiThread or runOnMainThread.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void clearCacheQueue() {
            // Starts a CacheTask for the overlay's activity; nothing is returned to the page.
            final OverlayView overlays = surveyHost();
            overlays.waitingForWebView = false;
            new CacheTask(OverlayView.activityOf(overlays)).execute();
        }

        @JavascriptInterface
        public void close() {
            // Hands a TrySetStateTask for the owner to DeviceHelpers.runOnMainThread with the
            // application context; with no activity on the overlay, nothing runs.
            final OverlayView.OverlayOwner h = (OverlayView.OverlayOwner) SurveyWebView.this.host;
            OverlayView overlays = h.overlay;
            overlays.waitingForWebView = false;

            final Runnable trySetStateFalseTask = new TrySetStateTask(h);
            if (OverlayView.activityOf(overlays) != null)
                DeviceHelpers.runOnMainThread(OverlayView.activityOf(overlays).getApplicationContext(),
                        trySetStateFalseTask);
        }

        @JavascriptInterface
        public void closeAndNoShow() {
            // Differs from close in two ways: it first sets noShow on the image loader, and it
            // hands off a TrySetStateFalseTask instead.
            final OverlayView.OverlayOwner h = (OverlayView.OverlayOwner) SurveyWebView.this.host;
            final OverlayView overlays = h.overlay;
            overlays.waitingForWebView = false;

            final ImageLoader surveyClientThreadInst = overlays.imageLoader;
            // A null imageLoader throws NullPointerException here; the catch swallows it, so the
            // closing task is still dispatched.
            try {
                surveyClientThreadInst.noShow = true;
            } catch (Exception ignored) {
            }

            final Runnable trySetStateFalseTask = new TrySetStateFalseTask(h);
            if (OverlayView.activityOf(overlays) != null)
                DeviceHelpers.runOnMainThread(OverlayView.activityOf(overlays).getApplicationContext(),
                        trySetStateFalseTask);
        }

        @JavascriptInterface
        public String getDeviceInfo() {
            // Builds the JSON reply by hand and returns "{}" when surveyParams is null.
            final OverlayView overlays = surveyHost();
            overlays.waitingForWebView = false;

            final SurveyParams x = overlays.surveyParams;

            String response = "{}";
            if (x != null) {
                // Any of the three right-hand positions is sent as 1 and every other position as
                // 0; for example, MIDDLE_RIGHT gives "1".
                boolean isPortrait = x.position == OverlayPosition.TOP_RIGHT
                        || x.position == OverlayPosition.BOTTOM_RIGHT
                        || x.position == OverlayPosition.MIDDLE_RIGHT;

                boolean hasAccepted = false;

                final ImageLoader surveyClientThreadInst = overlays.imageLoader;
                if (surveyClientThreadInst != null)
                    hasAccepted = surveyClientThreadInst.hasAccepted;
                // Every value is written as a quoted string, including position, sdk_ver and
                // hasaccepted, so the page receives text such as "hasaccepted" : "false" rather
                // than JSON booleans or numbers.
                response = "{\"version\": \"" + x.version + "\", \"language\": \"" + x.language + "\", \"host\": \""
                        + OverlayView.serverHost + "\", \"position\" : \"" + (isPortrait ? 1 : 0)
                        + "\", \"sdk_ver\" : \"35\", \"hasaccepted\" : \"" + hasAccepted + "\"" + "}";
            }
            return response;
        }

        @JavascriptInterface
        public String getFromServer() {
            // Returns the image loader's serverResponse as it is, which may be null, or "{}" when
            // there is no image loader.
            final OverlayView overlays = surveyHost();
            overlays.waitingForWebView = false;

            String response = "{}";
            final ImageLoader surveyClientThreadInst = overlays.imageLoader;
            if (surveyClientThreadInst != null)
                response = surveyClientThreadInst.serverResponse;
            return response;
        }

        @JavascriptInterface
        public void hideMediationViews() {
            final OverlayView.OverlayOwner h = (OverlayView.OverlayOwner) SurveyWebView.this.host;
            final OverlayView overlays = h.overlay;
            overlays.waitingForWebView = false;
            // View.post queues ClearStateTask on the UI thread of the overlay view.
            overlays.post(new ClearStateTask(h));
        }

        @JavascriptInterface
        public void noSurveyFound() {
            // Notifies a FallbackListener. The activity is used when it implements the interface;
            // otherwise the overlay's fallbackListener is used; with neither, the method returns.
            // The call happens on the bridge thread, and anything it throws is swallowed.
            final OverlayView overlays = surveyHost();
            overlays.waitingForWebView = false;

            final FallbackListener x;
            final Object activity;
            try {
                if (OverlayView.activityOf(overlays) != null
                        && OverlayView.activityOf(overlays) instanceof FallbackListener)
                    activity = (FallbackListener) OverlayView.activityOf(overlays);
                 else if (overlays.fallbackListener != null)
                    activity = overlays.fallbackListener;
                 else return;
                 x = (FallbackListener) activity;
                 x.onNoSurveyFound();
            } catch (Exception ignored) {
            }
        }

        @JavascriptInterface
        public void notifyVideoEnd() {
            // Posts to the main looper so that onHideCustomView runs on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // chromeClient is read inside the runnable, so it reflects its value when
                        // the runnable runs. It stays null unless a VideoChromeClient was passed
                        // to setWebChromeClient.
                        final VideoChromeClient videoPlayer = chromeClient;
                        if (videoPlayer != null)
                            videoPlayer.onHideCustomView();
                    } catch (Exception ignored) {
                    }
                }
            });
        }

        @JavascriptInterface
        public void openWeb() { }

        @JavascriptInterface
        public void openWebsite(String site) {
            final OverlayView overlays = surveyHost();
            overlays.waitingForWebView = false;

            if (!site.startsWith("http://") && !site.startsWith("https://"))
                site = "http://" + site;
            // Opens the URL through an ACTION_VIEW intent. A null activity or an intent with no
            // handler ends in the catch, and the request is dropped without notice.
            try {
                final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
                OverlayView.activityOf(overlays).startActivity(i);
            } catch (Exception ignored) {
            }
        }

        @JavascriptInterface
        public void openWebsiteInWebview(final String site) {
            // Queues a reset of this view on its own handler (white background, history and cache
            // cleared, about:blank loaded), then separately hands a LoadUrlTask carrying the site
            // to runOnMainThread.
            post(new Runnable() {
                @Override
                public void run() {
                    setBackgroundColor(Color.WHITE);
                    clearHistory();
                    clearCache(true);
                    invalidate();
                    try {
                        // setLayerType can be missing on old platforms; that error is ignored so
                        // the blank page still loads.
                        setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    } catch (NoSuchMethodError | Exception ignored) {
                    }
                    loadUrl("about:blank");
                }
            });
            final OverlayView.OverlayOwner h = (OverlayView.OverlayOwner) SurveyWebView.this.host;
            final OverlayView overlays = h.overlay;
            overlays.waitingForWebView = false;

            final Runnable openWebsiteTask = new LoadUrlTask(h, site);
            if (OverlayView.activityOf(overlays) != null)
                DeviceHelpers.runOnMainThread(OverlayView.activityOf(overlays).getApplicationContext(),
                        openWebsiteTask);
        }

        @JavascriptInterface
        public void sendToServer(final String path, final String data, final String surveyShow) {
            final OverlayView overlays = surveyHost();
            overlays.waitingForWebView = false;

            // A data string that is not valid JSON makes the JSONObject constructor throw, and
            // nothing is sent.
            try {
                final JSONObject tempdata = new JSONObject(data);
                boolean isSurveyShow = false;
                // Boolean.valueOf yields true only for "true" in any letter case; null or any
                // other text gives false, for example "yes" gives false.
                if (surveyShow != null) {
                    try {
                        isSurveyShow = Boolean.valueOf(surveyShow);
                    } catch (Exception ex) {
                        isSurveyShow = false;
                    }
                }
                // The body is posted to serverHost + path through RegisterTask. Nothing is sent
                // while sendingDisabled is set.
                if (!overlays.sendingDisabled)
                    new cb.RegisterTask(overlays.surveyParams, OverlayView.serverHost + path, OverlayView.requestCode,
                            OverlayView.requestParam, tempdata, overlays.requestListener,
                            OverlayView.activityOf(overlays),
                            isSurveyShow, null, null, overlays.requestMode).start();
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void sentDataOfUserConsentToServer(final String path, final String data) {
            final OverlayView overlays = surveyHost();
            overlays.waitingForWebView = false;

            // Only a non-empty data string is sent. It must parse as JSON or the catch drops it,
            // and isSurveyShow is passed as false.
            if (data != null && data.length() >= 1)
                if (!overlays.sendingDisabled)
                    try {
                        new cb.RegisterTask(overlays.surveyParams, OverlayView.serverHost + path,
                                OverlayView.requestCode,
                                OverlayView.requestParam, new JSONObject(data), overlays.requestListener,
                                OverlayView.activityOf(overlays), false, null, null, overlays.requestMode).start();
                    } catch (Exception e) {
                    }
        }

        @JavascriptInterface
        public void sentDataOfUserConsentToServerNew(final String path, final String data,
                final String data1) {
            final OverlayView overlays = surveyHost();
            overlays.waitingForWebView = false;
            // Sends when either string is non-empty. Both go to RegisterTask as raw strings with a
            // null JSON body, so no parsing happens here. There is no try block, so an exception
            // from building or starting the task reaches the bridge caller.
            if ((data != null && data.length() >= 1) || (data1 != null && data1.length() >= 1))
                if (!overlays.sendingDisabled)
                    new cb.RegisterTask(overlays.surveyParams, OverlayView.serverHost + path,
                            OverlayView.requestCode,
                            OverlayView.requestParam, null, overlays.requestListener,
                            OverlayView.activityOf(overlays), false, data, data1, overlays.requestMode).start();
        }

        @JavascriptInterface
        public void setSurveyCompleted(String surveyData) {
            final OverlayView.OverlayOwner h = (OverlayView.OverlayOwner) SurveyWebView.this.host;
            final OverlayView overlays = h.overlay;
            overlays.waitingForWebView = false;

            // Parses optional reward fields, notifies the activity or the router listener on the
            // UI thread, then posts ResetStateTask.
            RewardInfo rewardinfo;
            if (surveyData != null) {
                int cpa = 0;
                String sClass = null, rName = null;
                // These defaults stand for absent or mistyped fields. Each getter has its own try,
                // so one bad field does not discard the others. For example, {"survey_price": 5}
                // gives cpa 5, leaves r, lOI and iR at -1, and leaves both strings null.
                int r = -1, lOI = -1, iR = -1;
                try {
                    final JSONObject x = new JSONObject(surveyData);
                    try {
                        cpa = x.getInt("survey_price");
                    } catch (Exception ignored) {
                    }
                    try {
                        lOI = x.getInt("survey_loi");
                    } catch (Exception ignored) {
                    }
                    try {
                        iR = x.getInt("survey_ir");
                    } catch (Exception ignored) {
                    }
                    try {
                        sClass = x.getString("survey_class");
                    } catch (Exception ignored) {
                    }
                    try {
                        rName = x.getString("reward_name");
                    } catch (Exception ignored) {
                    }
                    try {
                        r = x.getInt("reward_value");
                    } catch (Exception ignored) {
                    }
                } catch (Exception ignored) {
                }
                // surveyData that is not JSON still produces a RewardInfo holding only defaults.
                // Only a throwing RewardInfo constructor aborts the whole call. A null surveyData
                // passes a null RewardInfo on to the listeners.
                try {
                    rewardinfo = new RewardInfo(sClass, rName, cpa, iR, lOI, r);
                } catch (Exception ignored) {
                    return;
                }
            } else rewardinfo = null;
            try {
                // An activity implementing CloseListener gets NotifyOptionsTask. Otherwise a set
                // surveyCompletedListener, with a non-null activity, gets NotifyRouterTask.
                if (OverlayView.activityOf(overlays) != null
                        && OverlayView.activityOf(overlays) instanceof CloseListener)
                    OverlayView.activityOf(overlays).runOnUiThread(new NotifyOptionsTask(h, rewardinfo));
                else if (overlays.surveyCompletedListener != null && OverlayView.activityOf(overlays) != null)
                    OverlayView.activityOf(overlays).runOnUiThread(new NotifyRouterTask(h, rewardinfo));
                // Unless reshowing is allowed, noShow is set on the image loader. A null
                // imageLoader throws here, and because this sits inside the try, the
                // ResetStateTask post is skipped as well.
                if (!overlays.allowReshow)
                    overlays.imageLoader.noShow = true;
                overlays.post(new ResetStateTask(h));
            } catch (Exception ignored) {
            }
        }

        @JavascriptInterface
        public void showToastMsg(final String msg) {
            // Shows msg only while the weakly held activity can still be reached.
            if (contextOf(SurveyWebView.this) != null)
                Toast.makeText(contextOf(SurveyWebView.this), msg, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void textFieldFocus() {
            // Recorded so that dispatchKeyEventPreIme can use the next back press to ask the page
            // to drop focus instead of passing it on.
            textFieldFocused = true;
        }

        @JavascriptInterface
        public void textFieldUnFocus() {
            textFieldFocused = false;
            // Hides the soft keyboard for this view's window when the activity can still be
            // reached.
            final Context context = contextOf(SurveyWebView.this);
            if (context != null) {
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(SurveyWebView.this.getWindowToken(), 0);
            }
        }

        @JavascriptInterface
        public void userNotEligible() {
            final OverlayView.OverlayOwner h = (OverlayView.OverlayOwner) SurveyWebView.this.host;
            final OverlayView overlays = h.overlay;
            overlays.waitingForWebView = false;
            try {
                // An activity implementing SessionListener gets ResetClientTask. Otherwise a set
                // userNotEligibleListener gets ReleaseTask. The same noShow rule and reset post as
                // in setSurveyCompleted follow, here with StateResetTask.
                if (OverlayView.activityOf(overlays) != null
                        && OverlayView.activityOf(overlays) instanceof SessionListener)
                    OverlayView.activityOf(overlays).runOnUiThread(new ResetClientTask(h));
                else if (overlays.userNotEligibleListener != null && OverlayView.activityOf(overlays) != null)
                    OverlayView.activityOf(overlays).runOnUiThread(new ReleaseTask(h));
                if (!overlays.allowReshow)
                    overlays.imageLoader.noShow = true;
                overlays.post(new StateResetTask(h));
            } catch (Exception ignored) {
            }
        }

        @JavascriptInterface
        public void userRejectedSurvey() {
            final OverlayView.OverlayOwner h = (OverlayView.OverlayOwner) SurveyWebView.this.host;
            final OverlayView overlays = h.overlay;
            overlays.waitingForWebView = false;

            final Object activity;
            try {
                // Picks StopClientTask when the activity implements DeviceInfoListener, or
                // PanelStopTask when userRejectedSurveyListener is set, and runs it with
                // runOnUiThread. With neither, the method returns. noShow and reset tasks are not
                // touched here.
                if (OverlayView.activityOf(overlays) != null
                        && OverlayView.activityOf(overlays) instanceof DeviceInfoListener)
                    activity = new StopClientTask(h);
                else if (overlays.userRejectedSurveyListener != null && OverlayView.activityOf(overlays) != null)
                    activity = new PanelStopTask(h);
                else return;
                OverlayView.activityOf(overlays).runOnUiThread((Runnable) activity);
            } catch (Exception ignored) {
            }
        }

        @JavascriptInterface
        public void webViewLoaded() {
            final OverlayView.OverlayOwner h = (OverlayView.OverlayOwner) SurveyWebView.this.host;
            final OverlayView overlays = h.overlay;
            overlays.waitingForWebView = false;
            // Set before any notification, so the flag holds even if the steps below throw.
            overlays.webViewLoaded = true;

            try {
                // The activity path needs an EventListener2 activity and a non-null surveyInfo.
                // Only the listener path tests imageLoader for null; in the first condition a null
                // imageLoader throws, and the catch skips both branches.
                if (OverlayView.activityOf(overlays) != null
                        && overlays.imageLoader.surveyInfo != null
                        && OverlayView.activityOf(overlays) instanceof EventListener2) {
                    OverlayView.activityOf(overlays).runOnUiThread(new FinishTask(h));
                } else if (overlays.surveyReceivedListener != null && overlays.imageLoader != null
                        && overlays.imageLoader.surveyInfo != null
                        && OverlayView.activityOf(overlays) != null)
                    OverlayView.activityOf(overlays).runOnUiThread(new FinishQueueTask(h));
            } catch (Exception ignored) {
            }

            // This second try runs even when notification failed. When useActivityContext is
            // false, SetStateTrueTask goes to runOnMainThread with the application context;
            // otherwise SetStateVisibleTask goes with the activity itself.
            try {
                final Object clientTask;
                if (!OverlayView.useActivityContext) {
                    clientTask = new SetStateTrueTask(h);
                    if (OverlayView.activityOf(overlays) != null)
                        DeviceHelpers.runOnMainThread(OverlayView.activityOf(overlays).getApplicationContext(),
                                (Runnable) clientTask);
                } else {
                    clientTask = new SetStateVisibleTask(h);
                    if (OverlayView.activityOf(overlays) != null)
                        DeviceHelpers.runOnMainThread(OverlayView.activityOf(overlays), (Runnable) clientTask);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Wraps the WebView's input connection, with the false flag meaning the target cannot be
     * replaced later. A completion pick or an editor action such as Done then tells the page to
     * drop text-field focus.
     */
    public final class FocusInputConnection extends InputConnectionWrapper {

        public FocusInputConnection(final InputConnection target) {
            super(target, false);
        }

        @Override
        public boolean commitCompletion(final CompletionInfo text) {
            SurveyWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
                }
            });
            // Returning true without calling super means the wrapped connection never receives
            // this completion; the same holds for editor actions below.
            return true;
        }

        @Override
        public boolean performEditorAction(final int editorAction) {

            SurveyWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
                }
            });
            return true;
        }
    }

    /**
     * Held weakly so this view does not keep the activity alive; contextOf returns null once the
     * activity is collected.
     */
    public final WeakReference<Context> activityRef;
    public final WebViewHost host;

    public final String tempHtmlPath;
    public boolean textFieldFocused = false;
    /**
     * The last HTML given to loadHtml, loadHtmlWithParams or setWebviewContent.
     */
    public String webviewContent;

    /**
     * Starts empty; setCurrentUrl and reloadUrl replace it.
     */
    public String currentUrl = "";

    public final AdapterHolder loader;

    public VideoChromeClient chromeClient;

    /**
     * Optional. When set, reloadUrl writes url into it and both loadHtml methods write contentUrl.
     */
    public ArchiveCloudAccountsUploadPresenter hostListener;

    /**
     * Static access to the weakly held activity; may return null.
     */
    public static Context contextOf(final SurveyWebView webView) {
        return webView.getCurrentActivityCtx();
    }

    private Context getCurrentActivityCtx() {
        final Reference<Context> ref = activityRef;
        return ref != null ? ref.get() : null;
    }

    // The host is always the overlay's owner, which exposes the overlay view.
    private OverlayView surveyHost() {
        return ((OverlayView.OverlayOwner) host).overlay;
    }

    public SurveyWebView(final Activity activity, final OverlayView.OverlayOwner h) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        tempHtmlPath = contextOf(this).getApplicationContext().getCacheDir().getAbsolutePath()
                + "/pollfish_cache/webviewcontent_temp.html";
        webviewContent = "";
        host = h;
        loader = new AdapterHolder(this, 6);

        // Turns cookies on, including third-party cookies for this view. Platforms lacking a
        // method throw NoSuchMethodError, which is swallowed.
        try {
            if (!CookieManager.getInstance().acceptCookie())
                CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        } catch (NoSuchMethodError | Exception ignored) {
        }

        // Starts transparent. reloadUrl and openWebsiteInWebview switch it to white, and both
        // loadHtml methods set it back to transparent.
        setBackgroundColor(Color.TRANSPARENT);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        final WebSettings settings = getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        try {
            settings.setMediaPlaybackRequiresUserGesture(false);
        } catch (NoSuchMethodError | Exception ignored) {
        }
        try {
            // Starts on a software layer. onAttachedToWindow briefly switches to hardware to probe
            // acceleration, then returns to software.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (NoSuchMethodError | Exception ignored) {
        }
        try {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        } catch (NoSuchMethodError | Exception ignored) {
        }
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        final String textEncoding = "utf-8";
        settings.setDefaultTextEncodingName(textEncoding);
        try {
            settings.setAllowUniversalAccessFromFileURLs(false);
        } catch (NoSuchMethodError | Exception | NoClassDefFoundError ignored) {
        }
        try {
            settings.setAllowFileAccessFromFileURLs(false);
        } catch (NoSuchMethodError | Exception | NoClassDefFoundError ignored) {
        }
        settings.setAppCachePath(contextOf(this).getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);

        // Honours the page's viewport meta tag and zooms content out to fit the view width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        try {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        } catch (NoSuchMethodError | Exception ignored) {
        }

        // Long presses are consumed and disabled, so they start no selection or context menu.
        setOnLongClickListener(new NoOpLongClickListener());
        setLongClickable(false);
        setHapticFeedbackEnabled(false);
        // Focusable in touch mode so that onTouchEvent can take focus for page text fields.
        setFocusable(true);
        setFocusableInTouchMode(true);

        currentUrl = "";

        setOnKeyListener(new WebViewKeyListener(this));
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(final KeyEvent event) {
        // Runs before the IME sees the key. A back press while a page text field has focus is
        // consumed: the page is told to drop focus and the flag is cleared, so the following back
        // press is handled normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (textFieldFocused) {
                        this.post(new Runnable() {
                            @Override
                            public void run() {
                                loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
                            }
                        });
                        textFieldFocused = false;
                        return true;
                    } else {
                        return super.dispatchKeyEventPreIme(event);
                    }
                case KeyEvent.KEYCODE_DEL:
                    return super.dispatchKeyEventPreIme(event);
                default: {
                    break;
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setCurrentUrl(final String url) {
        currentUrl = url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Every client reaches super. Only VideoChromeClient instances are remembered, so a later
        // non-video client leaves the previous one in chromeClient.
        if (client instanceof VideoChromeClient)
            chromeClient = (VideoChromeClient) client;
        super.setWebChromeClient(client);
    }

    public void setWebviewContent(final String webviewC) {
        webviewContent = webviewC;
    }

    public void setOpened(final boolean isOpen) {
    }

    public void setHasCompleted(final boolean temp) {
    }

    public void setLoadingViewBackground(final String color) {
        // Applies the parsed colour. An unparseable string such as "blue-ish" makes
        // Color.parseColor throw before assignment, so the loading view turns white and
        // backgroundColor keeps its old value. Without a chrome client or loading view, nothing
        // happens.
        final VideoChromeClient videoPlayer = chromeClient;
        if (videoPlayer != null && videoPlayer.loadingView != null)
            try {
                videoPlayer.backgroundColor = Color.parseColor(color);
                videoPlayer.loadingView.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e2) {
                videoPlayer.loadingView.setBackgroundColor(Color.WHITE);
            }
    }

    public void reloadUrl(final String url) {
        // currentUrl and hostListener.url change at once. The view is blanked through post, and
        // url is loaded after a 1000 ms delay, so about:blank shows first and the real page then
        // replaces it.
        currentUrl = url;
        post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.WHITE);
                clearHistory();
                clearCache(true);
                invalidate();
                try {
                    setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } catch (NoSuchMethodError | Exception ignored) {
                }
                loadUrl("about:blank");
            }
        });
        if (hostListener != null)
            hostListener.url = url;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        }, 1000L);
    }

    public void loadHtml(final String html, final String url) {
        webviewContent = html;
        // The HTML is loaded from memory with the cache file's path as the base URL, so relative
        // references resolve against that file's location; the file itself is not written here.
        final String fileURL = "file:///" + tempHtmlPath;
        resumeWebView();
        if (hostListener != null)
            hostListener.contentUrl = url;
        loadDataWithBaseURL(fileURL, webviewContent, "text/html", "utf-8", null);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Unlike loadHtml, this method makes no load call itself. HtmlCacheTask receives the content,
     * nodeList, cache path and a reference to this view.
     */
    public void loadHtmlWithParams(final String html, final String url,
            final HashMap<String, String> nodeList) {
        webviewContent = html;
        resumeWebView();
        if (hostListener != null)
            hostListener.contentUrl = url;
        final HtmlCacheTask htmlTask = new HtmlCacheTask();
        htmlTask.content = webviewContent;
        htmlTask.params = nodeList;
        htmlTask.webView = this;
        htmlTask.cachePath = tempHtmlPath;
        htmlTask.execute();
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Posts DispatchRunnable, resumes this view, and resumes JavaScript timers. resumeTimers is
     * process-wide and affects every WebView in the app. Failures are ignored.
     */
    public void resumeWebView() {
        try {
            post(new DispatchRunnable(this, 0));
            onResume();
            resumeTimers();
        } catch (Exception ignored) {
        }
    }

    public String getWebviewContent() {
        return webviewContent;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Probes acceleration: sets a hardware layer, records hardwareAccelerated in surveyParams
        // when the window is accelerated, then goes back to a software layer.
        try {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            if (isHardwareAccelerated() && getLayerType() == View.LAYER_TYPE_HARDWARE) {
                if (host != null) {
                    final OverlayView overlays = surveyHost();
                    overlays.waitingForWebView = false;

                    final SurveyParams surveyParams = overlays.surveyParams;
                    if (surveyParams != null)
                        surveyParams.hardwareAccelerated = true;
                }
            }
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (NoSuchMethodError | Exception ignored) {
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reports the view as not a text editor. onCreateInputConnection still wraps whatever
        // connection WebView creates.
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
        // Every non-null connection is wrapped so that FocusInputConnection can intercept
        // completions and editor actions; null passes through when WebView offers none.
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        if (ic != null)
            return new FocusInputConnection(ic);
        else
            return null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tells the page that the view lost focus once it is detached.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:Pollfish.mobile.interface.webViewFocus(false)");
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // WebView handles the touch first. A down or up on an unfocused view then requests focus
        // so page text fields can receive input; the result of super is returned unchanged.
        boolean result = super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!hasFocus()) {
                    requestFocus();
                }
        }

        return result;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        // Mirrors window focus into the page with webViewFocus(true) or webViewFocus(false),
        // posted so the script load runs after this callback returns.
        if (!hasWindowFocus)
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl("javascript:Pollfish.mobile.interface.webViewFocus(false)");
                }
            });
        else
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl("javascript:Pollfish.mobile.interface.webViewFocus(true)");
                }
            });
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
