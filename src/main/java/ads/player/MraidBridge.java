/*
 * Exposes the MRAID bridge to ad JavaScript and forwards each call to an MraidHost. Calls that
 * change views or state (close, fallback, open, playVideo, setOrientationProperties, unload) are
 * posted to handler, because JavaScript interface methods run off the UI thread. Getters and
 * adLoaded call the host directly on the calling thread. Both ad and handler are plain public
 * fields and must be set before the page calls in. createCalendarEvent and supports work from the
 * host's context: the first builds a calendar insert intent, the second checks device features and
 * permissions.
 */
package ads.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class MraidBridge {
    public MraidHost ad;
    public Handler handler;

    /**
     * Callbacks the bridge forwards to. The host supplies geometry and state strings, its context
     * and tracked view, and actions such as expand, unload, openUri and playVideo2.
     */
    public interface MraidHost {
        boolean isResizable();

        boolean isPlaying();

        AdWebView getTracker();

        Context getContext();

        void playVideo2(Uri uri);

        void setOrientationProperties2(String properties);

        void expand();

        String getOrientationProperties2();

        String getCurrentPosition();

        void setVisible(boolean visible);

        String getScreenSize2();

        boolean isVisible();

        String getMaxSize2();

        void executeScript(String first, String second);

        String getState2();

        void onLoaded();

        void setState(String state);

        void onFallback();

        boolean isViewable2();

        void onAdLoaded();

        String getPlacementType();

        String getDefaultPosition2();

        void notifyError(String message);

        void unload2();

        String getExpandProperties2();

        String getCurrentAppOrientation2();

        void openUri(Uri uri);

        void resetView();
    }

    public MraidBridge() {
    }

    @JavascriptInterface
    public final void adLoaded() {
        // Runs on the JavaScript thread rather than through the handler, so onAdLoaded is called
        // off the UI thread.
        MraidHost host = ad;
        host.onAdLoaded();
    }

    @JavascriptInterface
    public final void close() {
        // Hide, mark hidden, then unload, all in that order on the handler's thread. fallback
        // repeats the first two steps but calls onFallback instead of unloading.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.setVisible(false);
                ad.setState("hidden");
                ad.unload2();
            }
        });
    }

    @JavascriptInterface
    public final void createCalendarEvent(String params) {
        JSONObject json;
        String endKey = "end";
        String startKey = "start";
        String descriptionKey = "description";
        String locationKey = "location";
        String summaryKey = "summary";
        String invalidMessage = "Unable to create calendar event: invalid parameters";
        // Both description and start are required. A missing one, or a date that does not parse,
        // sends the invalid-parameters message to the host; malformed JSON is only printed, and
        // the host hears nothing.
        try {
            json = new JSONObject(params);
            if (!json.has("description")) {
                ad.notifyError(invalidMessage);
            } else {
                try {
                    if (!json.has(startKey)) {
                        ad.notifyError(invalidMessage);
                        return;
                    }
                    try {
                        // Both start and end strings must match this pattern: date, a literal T,
                        // hours and minutes, then a zone offset.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZZZZZ");
                        String start = json.getString(startKey);
                        Date startDate = simpleDateFormat.parse(start);
                        // Without an end key, start is set to null only as a signal: it leaves
                        // endDate null, so no endTime extra is added.
                        if (!json.has(endKey)) {
                            start = null;
                        }
                        Date endDate = start != null ? simpleDateFormat.parse(json.getString(endKey)) : null;
                        String description = json.getString(descriptionKey);
                        Intent intent = new Intent(Intent.ACTION_INSERT);
                        intent.setType("vnd.android.cursor.item/event");
                        // The event title comes from description, and the optional summary becomes
                        // the event's description extra.
                        intent.putExtra("title", json.getString(descriptionKey));
                        intent.putExtra("beginTime", startDate.getTime());
                        if (endDate != null) {
                            intent.putExtra("endTime", endDate.getTime());
                        }
                        if (json.has(locationKey)) {
                            intent.putExtra("eventLocation", json.getString(locationKey));
                        }
                        if (json.has(summaryKey)) {
                            intent.putExtra("description", json.getString(summaryKey));
                        }
                        // An Activity context is launched for a result with request code 999. Any
                        // other context throws ClassCastException, and the intent is then started
                        // from that context with an extra flag added.
                        try {
                            ((Activity) ad.getContext()).startActivityForResult(intent, 999);
                        } catch (ClassCastException e) {
                            intent.addFlags(268435456);
                            ad.getContext().startActivity(intent);
                        }
                    } catch (ParseException e) {
                        ad.notifyError(invalidMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public final void fallback() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.setVisible(false);
                ad.setState("hidden");
                ad.onFallback();
            }
        });
    }

    @JavascriptInterface
    public final String getCurrentAppOrientation() {
        return ad.getCurrentAppOrientation2();
    }

    @JavascriptInterface
    public final String getCurrentPosition() {
        return ad.getCurrentPosition();
    }

    @JavascriptInterface
    public final String getDefaultPosition() {
        return ad.getDefaultPosition2();
    }

    @JavascriptInterface
    public final String getExpandProperties() {
        return ad.getExpandProperties2();
    }

    @JavascriptInterface
    public final String getMaxSize() {
        return ad.getMaxSize2();
    }

    @JavascriptInterface
    public String getOrientationProperties() {
        return ad.getOrientationProperties2();
    }

    @JavascriptInterface
    public final String getPlacementType() {
        return ad.getPlacementType();
    }

    @JavascriptInterface
    public final String getScreenSize() {
        return ad.getScreenSize2();
    }

    @JavascriptInterface
    public final String getState() {
        return ad.getState2();
    }

    @JavascriptInterface
    public final String getVersion() {
        // The MRAID version reported to the creative is the fixed string 3.0.
        return "3.0";
    }

    @JavascriptInterface
    public final void isRedirectDisabled() {
    }

    @Deprecated
    @JavascriptInterface
    public final boolean isViewable() {
        return ad.isViewable2();
    }

    @JavascriptInterface
    public final void open(final String url) {
        // The URL is parsed and handed to the host on the handler's thread; the host decides how
        // to open it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.openUri(Uri.parse(url));
            }
        });
    }

    @JavascriptInterface
    public final void playVideo(final String url) {
        // Like open, the URI is parsed on the handler's thread before the host plays it.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                ad.playVideo2(Uri.parse(url));
            }
        });
    }

    @JavascriptInterface
    public final boolean resize() {
        return true;
    }


    @JavascriptInterface
    public final void setExpandProperties(String properties) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                // Expand properties are not applied.
            }
        });
    }

    @JavascriptInterface
    public final void setOrientationProperties(final String properties) {
        // The raw properties string is passed to the host as is; the bridge does not parse it.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                ad.setOrientationProperties2(properties);
            }
        });
    }

    /**
     * Feature check called by the creative. A null context or an unknown feature name gives false.
     */
    @JavascriptInterface
    public final boolean supports(String feature) {
        boolean hasPermission = false;


        MraidHost host = ad;
        Context context = host.getContext();
        if (context == null) {
            return false;
        }
        Intent intent;
        PackageManager packageManager;
        switch (feature) {
            case "inlineVideo":
                if (!(context instanceof Activity)) {
                    return false;
                }
                Activity activity = (Activity) context;
                // The walk starts at the host's tracked view and climbs through its parents; a
                // view that fails the loop condition ends the walk with false.
                View view = host.getTracker();
                // Every view up to the root must be hardware accelerated, and so must the window.
                while (view.isHardwareAccelerated() && (view.getLayerType() & 1) == 0) {
                    // A parent that is not a View means the top was reached. The answer then
                    // depends on the window's flag bit, and a null window gives false.
                    if (!(view.getParent() instanceof View)) {
                        Window window = activity.getWindow();
                        if (!(window == null || (window.getAttributes().flags & 16777216) == 0)) {
                            hasPermission = true;
                        }
                        return hasPermission;
                    }
                    view = (View) view.getParent();
                }
                return false;
            case "calendar":
                // Calendar is supported when at least one installed activity can handle an event
                // insert intent.
                intent = new Intent("android.intent.action.INSERT").setType("vnd.android.cursor.item/event");
                packageManager = context.getPackageManager();
                return !packageManager.queryIntentActivities(intent, 0).isEmpty();
            case "storePicture":
                try {
                    // storePicture needs external storage in the mounted state and write
                    // permission granted. Any exception is logged and gives false.
                    if ("mounted".equals(Environment.getExternalStorageState()) && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    Log.e("com.brandio.mraid", e.getLocalizedMessage(), e);
                }
                return false;
            case "location":
                try {
                    // location is supported only when fine location permission has been granted;
                    // an exception is logged and gives false.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    Log.e("com.brandio.mraid", e.getLocalizedMessage(), e);
                    return false;
                }
            case "sms":
            case "tel":
                // Both sms and tel depend only on the device reporting telephony hardware.
                return context.getPackageManager().hasSystemFeature("android.hardware.telephony");
            default:
                return false;
        }
    }

    @JavascriptInterface
    public final void unload() {
        // Unlike close, this unloads without hiding the ad or changing its state.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.unload2();
            }
        });
    }

    @Deprecated
    @JavascriptInterface
    public final void useCustomClose(boolean customClose) {
    }
}
