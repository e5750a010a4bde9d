/*
 * Builds an end card, an MRAID HTML ad, from the "endCard" object inside the affiliate JSON. The
 * constructor reads markup, a click URL and impression beacons from that object, then copies
 * markup and click URL back into the affiliate JSON under "markup" and "clickTracking". show2
 * opens the card in the given activity, or finishes that activity when the card never loaded.
 * prepareView wires the layout helper: the close callback unloads the card, the timer task starts
 * the measurement session and records the impression, and the ready callback adds back-key
 * handling.
 */
package ads.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import ads.core.AdActivityCallbacks;
import ads.core.AdSdk;
import ads.display.BaseAd;
import ads.display.MraidHtmlAd;
import ads.util.CallInfo;
import ads.util.SurveyRunnable;

import com.brandio.ads.exceptions.DioSdkInternalException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EndCard extends MraidHtmlAd {

    public String markup;
    public String clickUrl2;
    /**
     * Impression beacon URLs read from endCard.impressions. Each one is pinged when the impression
     * is tracked; an empty list is reported as an error instead.
     */
    public final ArrayList<String> impressions = new ArrayList<>();

    public EndCard(String url, JSONObject affiliateInfo, JSONObject zone) {
        super(url, affiliateInfo, zone);

        // A parse failure leaves markup and clickUrl2 null if it happens before they are read.
        // Impressions may end up partly filled, because items are added one by one until a bad
        // entry throws.
        try {
            JSONObject endCardJson = affiliateInfo.getJSONObject("endCard");
            // The url passed in also serves as the request id.
            requestId = url;
            markup = endCardJson.optString("markup", "");
            clickUrl2 = endCardJson.optString("clickUrl", "");
            int width = endCardJson.optInt("w", 0);
            int height = endCardJson.optInt("h", 0);
            JSONArray jsonArray = endCardJson.getJSONArray("impressions");
            for (int i = 0; i < jsonArray.length(); i++)
                impressions.add(jsonArray.getString(i));

            Log.d("END_CARD", "EndCard Initialized");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("END_CARD", "EndCard Initialize Error    ");
        }

        // Runs even when parsing failed, so the affiliate JSON receives markup and clickUrl2 as
        // they stand at this point.
        try {
            affiliateInfo.put("markup", markup);
            affiliateInfo.put("clickTracking", clickUrl2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void show2(Context context) {
        // A card that never loaded is skipped by finishing the hosting activity; the cast treats
        // the context as an Activity.
        if (!loaded) {
            Log.d("END_CARD", "EndCard is not loaded, skipping EndCard ");
            Activity home = (Activity) context;
            home.finish();
            return;
        }
        contextRef = new WeakReference<>(context);
        initWebView();
        try {
            attachActivity(context);
            // The window is made transparent, and the orientation is locked to the sensor variant
            // of the current one: a portrait screen stays portrait but may still flip upside down.
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final AdActivityCallbacks activity = this.activity;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

        } catch (DioSdkInternalException e) {
            // If attaching fails, a context that is an Activity is finished.
            e.printStackTrace();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public final void onImpressionTracked() {
        // Each beacon is fired. With none, the buffered call info goes out with the error report,
        // and the buffer is then cleared so the same info is not sent again.
        if (impressions.size() > 0) {
            for (String impressionUrl : impressions) {
                BaseAd.pingLink(impressionUrl);
                Log.d("END_CARD", "Calling beacon for impression:  " + impressionUrl);
            }
        } else {
            AdSdk sdk = AdSdk.getInstance();
            CallInfo callInfo = sdk.callInfo;
            sdk.errorReporter.report(sdk.sessionId, callInfo.buffer.toString(), "No impression beacon for endCard found", null, null, 1);
            callInfo.buffer.setLength(0);
        }
    }

    @Override
    public final void trackImpression() {
        // The shown flag makes this body run once per instance; later calls from the timer task or
        // elsewhere do nothing.
        if (!shown) {
            Log.d("END_CARD", "Impression event on placement " + this.placementId);
            impressionTime = System.currentTimeMillis();
            shown = true;

            onImpressionTracked();
            ServiceHub serviceHub = ServiceHub.getInstance();
            ServiceHub.sendImpressionEvent(adSession, adEvents);

            if (listener != null) {
                listener.onShown(this);
            }
        }

    }

    @Override
    public final void fireMetricBeacon(String metric) {
        // The adLoad metric fires no beacon for an end card; every other metric is handled by the
        // parent.
        if (metric.equals("adLoad")) {
            Log.d("END_CARD", "Calling " + metric + " method on EndCard (no beacon)");
        } else {
            super.fireMetricBeacon(metric);
        }
    }

    @Override
    public final void prepareView() {
        // Layout settings for the card: close button on, no rotation, MRAID mode, zero padding on
        // both axes, and a close button delay of 5000 as passed to the helper.
        this.layoutHelper.setFlag("closeButton", true);
        this.layoutHelper.setFlag("rotate", false);
        this.layoutHelper.setFlag("mraidAd", true);
        this.layoutHelper.setInt(0, "paddingY");
        this.layoutHelper.setInt(0, "paddingX");
        this.layoutHelper.setInt(5000, "closeButtonDelay");
        int dpToPx = BaseAd.dpToPx(5);
        this.layoutHelper.container.setBackgroundColor(Color.BLACK);

        AdLayoutHelper layout = this.layoutHelper;

        // close button
        layout.closeCallback = new AdLayoutHelper.CloseCallback() {
            @Override
            public final void onClose() {
                EndCard.this.setVisible(false);
                EndCard.this.setState("hidden");
                EndCard.this.unload2();
            }
        };


        // When the layout timer fires, the measurement session starts on the web view with the
        // controls view passed alongside it, and the impression is recorded. One second later a
        // SurveyRunnable is posted with the close button. The no-argument Handler binds to the
        // calling thread's looper.
        layout.timerTask = new AdLayoutHelper.AdTimerTask() {
            @Override
            public final void onTimer() {
                startOmSession(webView, new View[]{layoutHelper.controls.view});
                trackImpression();
                final View closeButton = layoutHelper.closeButton;
                new Handler().postDelayed(new SurveyRunnable(5, EndCard.this, closeButton), 1000);
            }
        };

        layout.readyCallback = new EndCardCallback(this);

        // If the helper created a close button, it gets 5dp padding on every side and a rounded
        // background with a 3px black stroke.
        View closeButton = layout.closeButton;
        if (closeButton != null) {
            closeButton.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
            GradientDrawable ab = new GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    new int[]{Color.parseColor("#AAAAAA"), Color.parseColor("#DDDDDD")});
            ab.setCornerRadius(15f);
            ab.setStroke(3, Color.parseColor("#000000"));
            ab.setColor(Color.WHITE);
            closeButton.setBackground(ab);
        }

    }

}
