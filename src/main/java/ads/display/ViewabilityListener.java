package ads.display;

import org.json.JSONArray;

import ads.player.ViewabilityTimer;
import ads.sdk.AdSdk;

/**
 * Forwards each viewability update of the HTML interscroller to its JavaScript. It tracks the
 * impression once, at the SDK threshold, with a screenshot 1000 ms later.
 */
public final class ViewabilityListener extends ViewabilityTimer.ViewabilityCallback {

    public final HtmlAdStartListener parent;

    public ViewabilityListener(HtmlAdStartListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onUpdate(int position, ViewabilityTimer.ViewabilityData videoViewabilityData) {
        parent.htmlAd.fireExposureChange(position);
        // Sends the position and the raw viewability data as the "viewabilityPosition" event.
        JSONArray params = new JSONArray().put(position).put(videoViewabilityData);
        parent.htmlAd.triggerJsEvent("viewabilityPosition", params);
        if (position >= AdSdk.getInstance().viewabilityThreshold && !parent.htmlAd.hasShown) {
            parent.htmlAd.trackImpression();
            parent.htmlAd.scheduleScreenshot(parent.htmlAd.viewability, 1000);
        }
    }
}
