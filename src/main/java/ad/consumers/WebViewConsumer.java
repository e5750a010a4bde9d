/*
 * Seven callbacks in one Consumer class, each pairing a captured target and payload with the
 * incoming argument. Kinds 0 and 2 through 6 cast the three values and pass them to a static
 * helper. The helpers belong to a beacon parser, the interstitial or rewarded ad loader, the VAST
 * event tracker, the element presenter or the web view client. Kind 1 calls the incoming
 * interstitial listener directly with the captured ad and error. Pairing a kind with values of the
 * wrong types shows up only as a ClassCastException when accept runs.
 */
package ad.consumers;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.smaato.sdk.core.csm.Network;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmBaseDelegate;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;
import com.smaato.sdk.video.vast.parser.VastBeaconParser;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

import java.util.List;

public final class WebViewConsumer implements Consumer {
    public final int kind;

    public final Object target;
    public final Object payload;


    public WebViewConsumer(final int kind, final Object o, final Object o2) {
        this.kind = kind;
        this.target = o;
        this.payload = o2;
    }

    @Override
    public final void accept(final Object o) {
        switch (kind) {
            case 0: {
                final List list = (List) payload;
                final Exception ex = (Exception) o;
                VastBeaconParser.a((VastBeaconParser) target, list, ex);
                return;
            }
            case 1: {
                final InterstitialError interstitialError = (InterstitialError) payload;
                final InterstitialAd interstitialAd = (InterstitialAd) target;
                ((EventListener) o).onAdError(interstitialAd, interstitialError);
                return;
            }
            case 2: {
                final Network network = (Network) payload;
                final InterstitialCsmBaseDelegate interstitialCsmBaseDelegate = (InterstitialCsmBaseDelegate) o;
                InterstitialCsmAdLoader.a((InterstitialCsmAdLoader) target, network, interstitialCsmBaseDelegate);
                return;
            }
            case 3: {
                final Network network2 = (Network) payload;
                final InterstitialCsmBaseDelegate interstitialCsmBaseDelegate2 = (InterstitialCsmBaseDelegate) o;
                // Kind 3 receives the same interstitial delegate type as kind 2 but sends it to
                // the rewarded loader's helper instead.
                RewardedCsmAdLoader.c((RewardedCsmAdLoader) target, network2, interstitialCsmBaseDelegate2);
                return;
            }
            case 4: {
                final PlayerState playerState = (PlayerState) payload;
                final List list = (List) o;
                // Here the incoming value is the List and the player state is captured, the
                // reverse of kind 0, where the list is captured.
                VastEventTracker.a((VastEventTracker) target, playerState, list);
                return;
            }
            case 5: {
                final VastElementException ex = (VastElementException) payload;
                final VastElementPresenter.Listener listener = (VastElementPresenter.Listener) o;
                VastElementPresenterImpl.a((VastElementPresenterImpl) target, ex, listener);
                return;
            }
            // Kind 6 and any unlisted value: target must hold the WebResourceError and payload the
            // request, the opposite of BannerConsumer's default branch, where the request is the
            // target.
            default: {
                final WebResourceRequest webResourceRequest = (WebResourceRequest) payload;
                final BaseWebViewClient.WebViewClientCallback webViewClientCallback = (BaseWebViewClient.WebViewClientCallback) o;
                BaseWebViewClient.b((WebResourceError) target, webResourceRequest, webViewClientCallback);
                return;
            }
        }
    }
}
