/*
 * Gathers many single-purpose callbacks into one Consumer class, chosen by an int fixed at
 * construction. accept casts its argument to the type the chosen case expects, then fires one
 * event, toggles one view state or forwards to a static helper. Cases 23 to 25 work on the browser
 * presenter a_2. Case 23 clears its f field, which turns off ActionConsumer case 27 for that
 * presenter.
 */
package consumers;

import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.view.RewardedAdDelegate;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class EventConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int kind;
    /**
     * The selector is final, so each instance always runs one case. Kinds 0 to 28 have their own
     * branch, and any other value runs the default branch.
     */
    public EventConsumer(int i) {
        this.kind=i;
    }
    @Override
    public final void accept(Object obj) {
        // The argument must match the type the selected case casts to. Otherwise the cast throws
        // ClassCastException before any call is made.
        switch (this.kind) {
            case  0:
                com.smaato.sdk.core.openmeasurement.ViewabilityTracker viewabilityTracker = (com.smaato.sdk.core.openmeasurement.ViewabilityTracker) obj;
                viewabilityTracker.trackImpression();
                break;
            case  1:
                ParseError parseError = (ParseError) obj;
                com.smaato.sdk.video.vast.parser.AdParser.b(parseError);
                break;
            case  2:
                ParseError parseError2 = (ParseError) obj;
                com.smaato.sdk.video.vast.parser.MediaFileParser.a(parseError2);
                break;
            case  3:
                ParseError parseError3 = (ParseError) obj;
                com.smaato.sdk.video.vast.parser.MediaFileParser.d(parseError3);
                break;
            case  4:
                com.smaato.sdk.banner.widget.BannerView bannerView = (com.smaato.sdk.banner.widget.BannerView) obj;
                // Removes every child view from the banner, leaving the BannerView itself in
                // place.
                bannerView.removeAllViews();
                break;
            case  5:
                ((ProcessLifecycleOwner.Listener) obj).onFirstActivityStarted();
                break;
            case  6:
                Consumer consumer = (Consumer) obj;
                com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate.g(consumer);
                break;
            case  7:
                Consumer consumer2 = (Consumer) obj;
                com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate.h(consumer2);
                break;
            case  8:
                Consumer consumer3 = (Consumer) obj;
                com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate.n(consumer3);
                break;
            case  9:
                ((RichMediaWebView.Callback) obj).onWebViewLoaded();
                break;
            case  10:
                ((RichMediaWebView.Callback) obj).onAdViolation("JS_ON_BEFORE_UNLOAD_DIALOG", "");
                break;
            case  11:
                com.smaato.sdk.core.di.DiRegistry diRegistry = (com.smaato.sdk.core.di.DiRegistry) obj;
                com.smaato.sdk.video.framework.VideoModuleInterface.z(diRegistry);
                break;
            case  12:
                com.smaato.sdk.core.di.DiRegistry diRegistry2 = (com.smaato.sdk.core.di.DiRegistry) obj;
                com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer.e(diRegistry2);
                break;
            case  13:
                ((VastVideoPlayer.EventListener) obj).onAdClick();
                break;
            case  14:
                ((VastVideoPlayer.EventListener) obj).onComplete();
                break;
            case  15:
                com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView vastVideoAdPlayerView = (com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView) obj;
                // Cases 15 and 16 differ only in the flag: true shows the progress indicator and
                // false hides it. Two instances are therefore needed to switch it on and off.
                vastVideoAdPlayerView.showProgressIndicator(true);
                break;
            case  16:
                com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView vastVideoAdPlayerView2 = (com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView) obj;
                vastVideoAdPlayerView2.showProgressIndicator(false);
                break;
            case  17:
                com.smaato.sdk.video.vast.vastplayer.b.a_2 playerListener = (com.smaato.sdk.video.vast.vastplayer.b.a_2) obj;
                playerListener.a();
                break;
            case  18:
                com.smaato.sdk.video.vast.vastplayer.b player = (com.smaato.sdk.video.vast.vastplayer.b) obj;
                // Calls clear() on the player's g field, leaving the player instance itself in
                // place.
                player.g.clear();
                break;
            case  19:
                VastElementPresenter vastElementPresenter = (VastElementPresenter) obj;
                vastElementPresenter.onConfigurationChanged();
                break;
            case  20:
                VastElementPresenter vastElementPresenter2 = (VastElementPresenter) obj;
                vastElementPresenter2.onContentLoaded();
                break;
            case  21:
                VastElementPresenter vastElementPresenter3 = (VastElementPresenter) obj;
                vastElementPresenter3.onRenderProcessGone();
                break;
            case  22:
                com.smaato.sdk.core.browser.BrowserModel.Callback callback = (com.smaato.sdk.core.browser.BrowserModel.Callback) obj;
                callback.onRenderProcessGone();
                break;
            case  23:
                com.smaato.sdk.core.browser.a_2 browserPresenter = (com.smaato.sdk.core.browser.a_2) obj;
                // Clearing f means a later ActionConsumer case 27 on the same presenter skips its
                // whole body, so no URL is handed off and no close is requested.
                browserPresenter.f = null;
                break;
            case  24:
                com.smaato.sdk.core.browser.a_2 browserPresenter2 = (com.smaato.sdk.core.browser.a_2) obj;
                // The nested value b.e is passed through Objects.requireNonNull before onPause is
                // called on it. Case 25 does the same before goBack, and ActionConsumer case 24
                // does the same before onResume.
                Objects.requireNonNull(browserPresenter2.b.e).onPause();
                break;
            case  25:
                com.smaato.sdk.core.browser.a_2 browserPresenter3 = (com.smaato.sdk.core.browser.a_2) obj;
                Objects.requireNonNull(browserPresenter3.b.e).goBack();
                break;
            case  26:
                Consumer consumer4 = (Consumer) obj;
                RewardedAdDelegate.q(consumer4);
                break;
            case  27:
                com.smaato.sdk.core.di.DiRegistry diRegistry3 = (com.smaato.sdk.core.di.DiRegistry) obj;
                com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface.u(diRegistry3);
                break;
            case  28:
                com.smaato.sdk.core.di.DiRegistry diRegistry4 = (com.smaato.sdk.core.di.DiRegistry) obj;
                com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface.i(diRegistry4);
                break;
            default:
                com.smaato.sdk.core.util.fi.BiConsumer biConsumer = (com.smaato.sdk.core.util.fi.BiConsumer) obj;
                // Reached for kind 29 and above and for negative kinds. The accepted BiConsumer is
                // handed to the static MRAID helper.
                MraidJsMethods.f(biConsumer);
                break;
        }
    }

}
