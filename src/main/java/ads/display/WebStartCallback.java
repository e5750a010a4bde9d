/*
 * Start hook for WebHeadlineAd: on start, while the ad is not yet shown, it starts the OM session
 * on the web view and a new viewability timer on the ad's view, with WebViewabilityCallback as its
 * listener.
 */
package ads.display;

import ads.player.AdLayoutHelper;
import ads.player.ViewabilityTimer;

public final class WebStartCallback extends AdLayoutHelper.AdTimerTask {
    public final WebHeadlineAd ad;

    public WebStartCallback(WebHeadlineAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onStart() {
        if (!ad.shown) {
            ad.startOmSession(ad.webView, null);
            ad.timer = new ViewabilityTimer(20);
            ad.timer.setListener(new WebViewabilityCallback(this));
            ad.timer.start(ad.getView());
        }
    }
}
