/*
 * Abstract base for display ads built from an ad-server response: the constructor stores the
 * markup, ad data and options, and createAd picks the concrete subclass from the response's type
 * and subtype. Subclasses supply preload, captureScreen and onImpressionTracked, and preload
 * outcomes reach the registered PreloadListeners through onPreloadError and onPreloadSuccess.
 * trackImpression records the impression once and may start a screen capture handled by
 * ScreenCaptureHandler. handleClick routes clicks through openUrl, openRedirectActivity or the
 * hosting activity. Those paths read contextRef, so it must be set before a click, and release
 * clears it along with the activity and surface.
 */
package ads.display;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.browser.customtabs.CustomTabsIntent;

import app.ads.AdDispatcher;
import app.ads5.AdListener;
import app.search.UrlRunnable;
import app.webview.DispatchRunnable;

import ads.player.ViewabilityTimer;

import com.brandio.ads.DioActivity;
import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;
import com.iab.omid.library.displayio.adsession.AdEvents;
import com.iab.omid.library.displayio.adsession.AdSession;

import it.appideas.totaldownloader.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adsdk.AdActivityCallbacks;
import adsdk.AdSdk;
import adsdk.AdTypeOrdinals;
import adsdk.CaptureResult;
import adsdk.Placement;
import adsdk.PlacementEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAd extends AdUnit2 {
    /**
     * Hosting activity callbacks; release sets this to null.
     */
    public AdActivityCallbacks activity;
    /**
     * Taken from the ad data's "clickUrl" key and empty when that key is absent.
     */
    public final String clickUrl;
    /**
     * Weak reference, so get() can return null once the context is collected; click and redirect
     * paths call get() without checking.
     */
    public WeakReference<Context> contextRef;
    public AdSurface surface;
    public AdSession adSession;
    public AdEvents adEvents;
    /**
     * Zero until trackImpression stores the wall-clock time of the first impression.
     */
    public long impressionTime;
    /**
     * Notified in insertion order by onPreloadError and onPreloadSuccess.
     */
    public final ArrayList<PreloadListener> preloadListeners = new ArrayList<>();

    public abstract void captureScreen(ScreenCaptureCallback screenCaptureCallback);

    /**
     * Called by trackImpression after shown is set and before the listener's onShown.
     */
    public abstract void onImpressionTracked();

    public abstract void preload(Context context) throws DioSdkInternalException;

    @Override
    public void initialize(Context context) throws AdViewException {
    }

    /**
     * Sends one ping off the main thread and returns TRUE when pingUrl completes, FALSE on any
     * exception; pingLink ignores the result.
     */
    public static final class UrlPingTask extends AsyncTask<URL, Integer, Boolean> {
        @Override
        public final Boolean doInBackground(URL[] urlArr) {
            Boolean bool;
            try {
                // Only the first URL in the array is pinged.
                BaseAd.pingUrl(urlArr[0]);
                bool = Boolean.TRUE;
            } catch (Exception unused) {
                bool = Boolean.FALSE;
            }
            return bool;
        }
    }

    /**
     * The ad data must be non-null because its fields are read at once; options are stored as
     * given.
     */
    public BaseAd(String str, JSONObject jSONObject, JSONObject jSONObject2) {
        this.loaded = false;
        this.shown = false;
        this.cached = true;
        this.impressionTime = 0L;
        this.adData = jSONObject;
        this.adMarkup = str;
        this.options = jSONObject2;
        // Missing "clickUrl" gives an empty string rather than null.
        this.clickUrl = jSONObject.optString("clickUrl", "");
        jSONObject.optString("advertiserName", "");
        jSONObject.optString("advertiserClickUrl", "");
        jSONObject.optDouble("ecpm", 0.0d);
        jSONObject.optString("crid", "");
        jSONObject.optString("cid", "");
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("adomain");
            // If any element fails to read, the catch replaces the list, so partial domain lists
            // are never kept.
            this.componentList = new ArrayList<>(0);
            for (int i = 0; i < jSONArray.length(); i++) {
                this.componentList.add(jSONArray.getString(i));
            }
        } catch (JSONException unused) {
            this.componentList = new ArrayList<>(0);
        }
        jSONObject.optString("auctionId", "");
        jSONObject.optString("msessId", "");
        // Overrides the earlier true, so cached ends false unless the data sets "watermark" to
        // true.
        this.cached = jSONObject.optBoolean("watermark", false);
    }

    public static void pingLink(String str) {
        try {
            // A malformed string is logged and no request is made.
            new UrlPingTask().execute(new URL(str));
        } catch (MalformedURLException e) {
            Log.e("com.brandio.ads.ads", e.getLocalizedMessage() + " wrong link");
        }
    }

    public static int dpToPx(int i) {
        // Uses the SDK's stored context, so the SDK instance must hold a context; the int cast
        // truncates the float result toward zero.
        return (int) TypedValue.applyDimension(1, i, AdSdk.getInstance().context.getResources().getDisplayMetrics());
    }

    public final void openRedirectActivity(String str, String str2) {
        // Fails with a NullPointerException if release has already cleared contextRef.
        Intent intent = new Intent(this.contextRef.get(), DioActivity.class);
        intent.putExtra("clk", str);
        intent.putExtra("cmd", "redirect");
        if ("app".equals(str2)) {
            // App ads also pass the options' "id" and "cpn" values, which are empty strings when
            // absent.
            intent.putExtra("appId", this.options.optString("id"));
            intent.putExtra("cpnId", this.options.optString("cpn"));
        }
        intent.setFlags(268435456);
        this.contextRef.get().startActivity(intent);
    }

    public void onFinish2() {
    }

    public void onPrepare() {
    }

    public void onDismiss() {
    }

    // Uses a Custom Tab when an installed browser supports it, otherwise the redirect activity
    public final void openUrl(String str, String str2) {
        PackageManager packageManager = this.contextRef.get().getPackageManager();
        // Finds the activities that can open a browsable http link, used as the candidate
        // browsers.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(new Intent().setAction("android.intent.action.VIEW").addCategory("android.intent.category.BROWSABLE").setData(Uri.fromParts("http", "", null)), 0);
        ArrayList arrayList = new ArrayList();
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            Intent intent = new Intent();
            intent.setAction("android.support.customtabs.action.CustomTabsService");
            intent.setPackage(resolveInfo.activityInfo.packageName);
            // Keeps only browsers whose package also provides a Custom Tabs service.
            if (packageManager.resolveService(intent, 0) != null) {
                arrayList.add(resolveInfo);
            }
        }
        if (!arrayList.isEmpty()) {
            CustomTabsIntent build = new CustomTabsIntent.Builder().build();
            build.intent.addFlags(268435456);
            build.launchUrl(this.contextRef.get(), Uri.parse(str));
            return;
        }
        openRedirectActivity(str, str2);
    }

    public final void onPreloadError() {
        // The loaded flag is left unchanged on error.
        for (PreloadListener preloadListener : this.preloadListeners) {
            preloadListener.onPreloadError();
        }
        AdSdk.getInstance().log(3, "Preload error", "com.brandio.ads.ads");
    }

    public final void onPreloadSuccess() {
        // Sets loaded before the listeners run, so a listener already sees the ad as loaded.
        if (!this.loaded) {
            this.loaded = true;
        }
        for (PreloadListener preloadListener : this.preloadListeners) {
            preloadListener.onPreloadSuccess();
        }
        AdSdk.getInstance().log(3, "Preload success", "com.brandio.ads.ads");
    }

    public void release() {
        if (this.activity != null) {
            this.activity = null;
        }
        Reference<Context> reference = this.contextRef;
        // contextRef is nulled only while its referent is still alive.
        if (reference != null && reference.get() != null) {
            this.contextRef = null;
        }
        this.surface = null;
    }

    public int getHeight() {
        // optInt returns 0 when "h" is missing or not numeric, and getWidth behaves the same for
        // "w".
        return this.adData.optInt("h");
    }

    public int getWidth() {
        return this.adData.optInt("w");
    }

    public final String buildImpressionUrl() {
        // The request id, placement id and app id are joined as they are, without URL encoding.
        return "https://appsrv.display.io/imp?msessId=" + this.requestId + "&p=" + this.placementId + "&app=" + AdSdk.getInstance().appId;
    }

    public void trackImpression() {
        // The shown flag makes this run once per ad instance, so repeated calls have no effect.
        if (!this.shown) {
            Log.d("com.brandio.ads.ads", "Impression event on placement " + this.placementId);
            AdSdk.getInstance().log(3, "Impression event on placement " + this.placementId, "com.brandio.ads.ads");
            this.impressionTime = System.currentTimeMillis();
            this.shown = true;
            onImpressionTracked();
            AdListener adListener = this.listener;
            if (adListener != null) {
                adListener.onShown(this);
            }
            // A screen capture is attempted only when the ad data's "cptr" value is positive.
            if (this.adData.optInt("cptr", 0) > 0) {
                ActivityManager activityManager = (ActivityManager) AdSdk.getInstance().context.getSystemService("activity");
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // the screen capture is skipped when less than 100 MB of RAM is free
                if (((int) (memoryInfo.availMem / 1048576.0d)) < 100) {
                    Log.i("com.brandio.ads.ads", "Free RAM on the device is lower than 100 Mb");
                } else {
                    captureScreen(new ScreenCaptureHandler(this));
                }
            }
        }
    }

    public final void handleClick(String str) {
        try {
            AdListener adListener = this.listener;
            if (adListener != null) {
                // The click is reported before routing, even if routing later fails.
                adListener.onClicked(this);
            }
            String optString = this.options.optString("type");
            // Deep linking defaults to true when the ad data omits the flag.
            boolean optBoolean = this.adData.optBoolean("deeplinking", true);
            if (this.contextRef.get() instanceof AdActivityCallbacks) {
                // For app ads inside the ad activity, the UI-thread runnable receives the
                // activity, app id, campaign id and click URL.
                if ("app".equals(optString)) {
                    AdActivityCallbacks adActivityCallbacks = (AdActivityCallbacks) this.contextRef.get();
                    String optString2 = this.options.optString("id");
                    String optString3 = this.options.optString("cpn");
                    adActivityCallbacks.runOnUiThread(new UrlRunnable(adActivityCallbacks, optString2, optString3, str));
                } else if (optBoolean) {
                    // The URL opens outside the app and the ad activity then finishes; with
                    // deeplinking false the activity handles the URL itself.
                    openUrl(str, optString);
                    ((AdActivityCallbacks) this.contextRef.get()).finish();
                } else {
                    ((AdActivityCallbacks) this.contextRef.get()).handleUrl(str);
                }
            } else if (optBoolean) {
                openUrl(str, optString);
            } else {
                openRedirectActivity(str, optString);
            }
        } catch (Exception e) {
            // Any failure, such as a cleared context, is printed and swallowed, so a click never
            // throws to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        AdListener adListener = this.listener;
        if (adListener != null) {
            // Despite the method's name, this notifies the listener that the ad closed.
            adListener.onClosed(this);
        }
        if (this.adSession != null) {
            Log.i("com.brandio.ads.ads", "OM session finish");
            // Finishes the OM measurement session once and clears it, so a second call skips this
            // step.
            this.adSession.finish();
            this.adSession = null;
        }
        try {
            Placement placement = AdSdk.getInstance().getPlacement(this.placementId);
            int i = -1;
            // Linear search for the placement entry that carries this ad's request id; only the
            // first match is removed.
            for (int i2 = 0; i2 < placement.entries.size(); i2++) {
                if (((PlacementEntry) placement.entries.get(i2)).requestId.equals(this.requestId)) {
                    i = i2;
                    break;
                }
            }
            if (i != -1) {
                placement.entries.remove(i);
            }
        } catch (DioSdkException e) {
            // An unknown placement is logged, and the close still completes.
            Log.e("com.brandio.ads.ads", e.getLocalizedMessage(), e);
        }
        AdSdk.getInstance().log(3, "Ad closed", "com.brandio.ads.ads");
    }

    public final void scheduleScreenshot(final ViewabilityTimer viewabilityTimer, int i) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                ViewabilityTimer viewabilityTimer2 = viewabilityTimer;
                // Dispatches only if the timer has accumulated at least the SDK's
                // screenshotThreshold, then waits a further screenshotDelay before posting
                // DispatchRunnable with code 4.
                if (viewabilityTimer2 != null && viewabilityTimer2.elapsed >= AdSdk.getInstance().screenshotThreshold) {
                    BaseAd baseAd = BaseAd.this;
                    new Handler().postDelayed(new DispatchRunnable(baseAd, 4), AdSdk.getInstance().screenshotDelay);
                }
            }
        }, i);
    }

    @SuppressLint("ResourceType")
    public static ProgressBar createProgressBar() {
        Context context = AdSdk.getInstance().context;
        // Built on the SDK's stored context, not on the ad's own context.
        ProgressBar progressBar = new ProgressBar(context, null, 16842872);
        // Gets a fixed resource id so the bar can be found again in a view hierarchy.
        progressBar.setId(R.string.headlineProgressBar);
        progressBar.setBackgroundColor(0);
        progressBar.setProgressTintList(ColorStateList.valueOf(-1));
        return progressBar;
    }

    public static void pingUrl(URL url) throws IOException {
        URLConnection openConnection = url.openConnection();
        // A non-empty "ua" setting replaces the default User-Agent header.
        String str = AdSdk.getInstance().settings.values.get("ua");
        if (str != null && !str.equals("")) {
            openConnection.setRequestProperty("User-Agent", str);
        }
        // Reading the input stream performs the request; the stream is closed in finally, so the
        // response body is never read.
        InputStream inputStream = openConnection.getInputStream();
        try {
            openConnection.connect();
        } finally {
            inputStream.close();
        }
    }

    // Builds the ad matching the response's type and subtype; null when it is not supported
    public static BaseAd createAd(String str, JSONObject jSONObject, JSONObject jSONObject2) {
        BaseAd baseAd;
        try {
            JSONObject jSONObject3 = jSONObject.getJSONObject("data");
            // Upper-casing with Locale.US keeps the match independent of the device language; a
            // missing "type" becomes "NOTYPE".
            int parseAdType = AdDispatcher.parseAdType(jSONObject.optString("type", "notype").toUpperCase(Locale.US));
            // Ordinals with no entry in TypeIndexMap map to 0 and return null through the default
            // case.
            switch (TypeIndexMap.typeIndex[AdTypeOrdinals.ordinal(parseAdType)]) {
                case 1: {
                    // getString throws when "subtype" is missing, and the catch below turns that
                    // into null.
                    String string = jSONObject.getString("subtype");
                    Context context = AdSdk.getInstance().context;
                    // these ads need a WebView on the device
                    if (context == null || !context.getPackageManager().hasSystemFeature("android.software.webview")) {
                        return null;
                    }
                    // The "html", "jsTag" and "mraidTag" subtypes share one class in every branch
                    // that accepts them.
                    switch (string) {
                        case "html":
                        case "jsTag":
                        case "mraidTag":
                            baseAd = new MraidHtmlAd(str, jSONObject3, jSONObject2);
                            break;
                        case "videoVast":
                            baseAd = new EndCardAdUnit(str, jSONObject3, jSONObject2);
                            break;
                        default:
                            return null;
                    }
                    break;
                }
                case 2: {
                    String string2 = jSONObject.getString("subtype");
                    switch (string2) {
                        case "html":
                        case "jsTag":
                        case "mraidTag":
                            baseAd = new InlineAd(str, jSONObject3, jSONObject2);
                            break;
                        default:
                            return null;
                    }
                    break;
                }
                case 3: {
                    String string3 = jSONObject.getString("subtype");
                    switch (string3) {
                        case "html":
                        case "jsTag":
                        case "mraidTag":
                            baseAd = new WebHeadlineAd(str, jSONObject3, jSONObject2);
                            break;
                        case "videoVast":
                            baseAd = new VastHeadlineAd(str, jSONObject3, jSONObject2);
                            break;
                        default:
                            return null;
                    }
                    break;
                }
                case 4: {
                    String string4 = jSONObject.getString("subtype");
                    switch (string4) {
                        case "html":
                        case "jsTag":
                        case "mraidTag":
                            baseAd = new HeadlineAds.HtmlHeadlineAd(str, jSONObject3, jSONObject2);
                            break;
                        case "videoVast":
                            baseAd = new HeadlineAds.VideoHeadlineAd(str, jSONObject3, jSONObject2);
                            break;
                        default:
                            return null;
                    }
                    break;
                }
                case 5: {
                    String string5 = jSONObject.getString("subtype");
                    switch (string5) {
                        case "html":
                        case "jsTag":
                        case "mraidTag":
                            baseAd = new HtmlBannerAd(str, jSONObject3, jSONObject2);
                            break;
                        default:
                            return null;
                    }
                    break;
                }
                case 6:
                    // Cases 6 and 7 delegate to factories that may return null for an unknown
                    // subtype, which the check below handles.
                    baseAd = AdFactory.createAd(jSONObject.getString("subtype"), str, jSONObject3, jSONObject2);
                    break;
                case 7:
                    baseAd = RewardedVideoAdUnit.create(jSONObject.getString("subtype"), str, jSONObject3, jSONObject2);
                    break;
                default:
                    return null;
            }
            if (baseAd == null) {
                return null;
            }
            // adType is set only on a successfully created ad.
            baseAd.adType = parseAdType;
            return baseAd;
        } catch (Exception e) {
            Log.e("com.brandio.ads.ads", e.getLocalizedMessage(), e);
            return null;
        }
    }

    public abstract static class AdSurface {
    }

    public abstract static class ScreenCaptureCallback {
        public abstract void onCaptured(CaptureResult captureResult);
    }

    public abstract static class PreloadListener {
        /**
         * Default no-op, so listeners need to implement only the error and success callbacks.
         */
        public void onPreloadStart() {
        }

        public abstract void onPreloadError();

        public abstract void onPreloadSuccess();
    }
}
