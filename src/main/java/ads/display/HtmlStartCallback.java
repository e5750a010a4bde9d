/*
 * Start hook for HtmlHeadlineAd's layout: on start, while the ad is not yet shown, it starts the
 * OM session on the web view and a new viewability timer on the ad view, with
 * HtmlViewabilityCallback as its listener.
 */
package ads.display;

import ads.player.AdLayoutHelper;
import ads.player.ViewabilityTimer;

public final class HtmlStartCallback extends AdLayoutHelper.AdTimerTask {
    public final HeadlineAds.HtmlHeadlineAd ad;

    public HtmlStartCallback(HeadlineAds.HtmlHeadlineAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onStart() {
        if (!ad.shown) {
            ad.startOmSession(ad.webView, null);

            ad.timer = new ViewabilityTimer(20);
            ad.timer.setListener(new HtmlViewabilityCallback(this));

            ad.timer.start(ad.layout.adView);
        }
    }
}
