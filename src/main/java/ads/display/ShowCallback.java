/*
 * Runs when the MRAID layout is shown: it re-enables Back on the host activity and installs a
 * BackKeyListener on the WebView.
 */
package ads.display;

import ads.player.AdLayoutHelper;

public final class ShowCallback extends AdLayoutHelper.ShownListener {
    public final MraidHtmlAd mraidAd;

    public ShowCallback(MraidHtmlAd mraidAd1) {
        this.mraidAd = mraidAd1;
    }

    @Override
    public void onShown() {
        if ((this.mraidAd.activity) == null) {
            return;
        }
        (this.mraidAd.activity).backEnabled = true;

        if (this.mraidAd.webView == null) {
            return;
        }

        this.mraidAd.webView.setOnKeyListener(new BackKeyListener(this));
    }
}
