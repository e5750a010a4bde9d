/*
 * Starts the HTML interscroller's OM session and its viewability tracking once the layout is
 * ready, unless the ad has already been shown.
 */
package ads.display;

import android.view.View;

import ads.player.AdLayoutHelper;

public final class HtmlAdStartListener extends AdLayoutHelper.AdTimerTask {
    public final AdFactory.InterscrollerHtmlAd htmlAd;

    public HtmlAdStartListener(AdFactory.InterscrollerHtmlAd htmlAd) {
        super();
        this.htmlAd = htmlAd;
    }

    @Override
    public void onReady() {
        if (htmlAd.hasShown) {
            return;
        }

        // The obstruction array holds a single null entry.
        htmlAd.startOmSession(htmlAd.webView, new View[]{null});

        htmlAd.viewability.setCallback(new ViewabilityListener(this));
        htmlAd.viewability.track(htmlAd.layout.view);
    }
}
