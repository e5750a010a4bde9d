/*
 * Gets each viewability reading for an HtmlHeadlineAd through its start callback. Every reading is
 * forwarded as an exposure change. Once a reading reaches the SDK threshold while the ad is not
 * shown, the impression is tracked and a screenshot is scheduled after 1000 on the same timer.
 */
package ads.display;

import ads.player.ViewabilityTimer;
import ads.sdk.AdSdk;

public final class HtmlViewabilityCallback extends ViewabilityTimer.ViewabilityListener {
    public final HtmlStartCallback startCallback;

    public HtmlViewabilityCallback(HtmlStartCallback startCallback) {
        this.startCallback = startCallback;
    }

    @Override
    public final void onViewability(int viewability, ViewabilityTimer.ViewabilityTask task) {
        startCallback.ad.fireExposureChange(viewability);

        if (viewability >= AdSdk.getInstance().viewabilityThreshold) {
            if (!startCallback.ad.shown) {
                startCallback.ad.trackImpression();
                startCallback.ad.scheduleScreenshot(startCallback.ad.timer, 1000);
            }
        }
    }
}
