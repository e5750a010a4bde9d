/*
 * One-shot layout listener that reports an MRAID ad's on-screen size and position to its
 * JavaScript. On the first layout pass where the ad view exists, it unregisters itself. It then
 * sends "sizeChange" with [width, height] in dp, followed by "exposureChange" with 100 and an
 * object holding x, y, width and height.
 */
package ads.display;

import android.view.View;
import android.view.ViewTreeObserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LayoutSizeReporter implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MraidHtmlAd mraidAd;

    public LayoutSizeReporter(MraidHtmlAd mraidAd) {
        this.mraidAd = mraidAd;
    }

    @Override
    public void onGlobalLayout() {
        View adView = mraidAd.layout.view;

        // While the view is null the listener stays registered and waits for a later pass.
        if (adView == null) {
            return;
        }

        // Removed before reporting, so later layouts send no further events.
        adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        JSONArray adDims = new JSONArray();

        int adWidth = mraidAd.layout.pxToDp(mraidAd.layout.view.getWidth());
        int adHeight = mraidAd.layout.pxToDp(mraidAd.layout.view.getHeight());

        adDims.put(adWidth);
        adDims.put(adHeight);

        mraidAd.triggerJsEvent("sizeChange", adDims);

        JSONArray exposureParams = new JSONArray();
        exposureParams.put(100);

        try {
            JSONObject exposure = new JSONObject();

            int adX = mraidAd.layout.pxToDp(mraidAd.layout.view.getLeft());
            int adY = mraidAd.layout.pxToDp(mraidAd.layout.view.getTop());

            exposure.put("x", adX);
            exposure.put("y", adY);
            exposure.put("width", adWidth);
            exposure.put("height", adHeight);

            exposureParams.put(exposure);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mraidAd.triggerJsEvent("exposureChange", exposureParams);
    }
}
