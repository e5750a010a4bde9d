/*
 * Bundles many small one-argument callbacks into a single Consumer class, so one instance can be
 * passed wherever a Consumer is expected. The int given to the constructor picks, once and for
 * good, which case accept runs. Each case casts the incoming object to the type that case expects
 * and then makes one call on it, or hands it to a static helper. No state is shared between
 * instances or between calls except the fixed selector, so instances can be reused freely. Cases
 * 24 to 27 read fields of the browser presenter type a_2 and its model.
 */
package consumers;

import android.content.ClipData;
import android.widget.ImageButton;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.fi.FunctionUtils;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ClosableView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

public final class ActionConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int kind;
    /**
     * The selector is final, so an instance always runs the same case. Values 0 to 28 have their
     * own branch, and every other value, negatives included, runs the default branch.
     */
    public ActionConsumer(int i) {
        this.kind=i;
    }
    @Override
    public final void accept(Object obj) {
        // The caller must pass an object of the type the selected case casts to. A mismatch throws
        // ClassCastException before anything else happens. A null argument passes the cast and
        // fails only when a method is called on it.
        switch (this.kind) {
            case  0:
                ((ViewabilityTracker) obj).stopTracking();
                break;
            case  1:
                ParseError parseError =(ParseError) obj;
                break;
            case  2:
                ParseError parseError2 =(ParseError) obj;
                com.smaato.sdk.video.vast.parser.CompanionParser.a(parseError2);
                break;
            case  3:
                com.smaato.sdk.core.dns.DiDns.c((com.smaato.sdk.core.di.DiRegistry) obj);
                break;
            case  4:
                SmaatoSdkRepository.e((Consumer) obj);
                break;
            case  5:
                ViewVisibilityObserver viewVisibilityObserver = (ViewVisibilityObserver) obj;
                viewVisibilityObserver.finishObserving();
                break;
            case  6:
                SmaatoSdkViewModel.d((Consumer) obj);
                break;
            case  7:
                com.smaato.sdk.core.di.DiRegistry diRegistry =(com.smaato.sdk.core.di.DiRegistry) obj;
                com.smaato.sdk.core.ub.UbCommonInterface.b(diRegistry);
                break;
            case  8:
                InterstitialAdBaseDelegate interstitialAdBaseDelegate = (InterstitialAdBaseDelegate) obj;
                interstitialAdBaseDelegate.onCloseClicked();
                break;
            case  9:
                ((ImageButton) obj).setVisibility(0);
                break;
            case  10:
                Consumer consumer = (Consumer) obj;
                com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate.f(consumer);
                    break;
            case  11:
                ClosableView.OnCloseClickListener onCloseClickListener =(ClosableView.OnCloseClickListener) obj;
                onCloseClickListener.onCloseClick();
                break;
            case  12:
                RichMediaWebView.Callback callback =(RichMediaWebView.Callback) obj;
                // Reports a fixed violation label for a JavaScript confirm dialog, with an empty
                // string as the second argument. EventConsumer case 10 does the same for the
                // before-unload dialog.
                callback.onAdViolation("JS_CONFIRM_DIALOG", "");
                break;
            case  13:
                com.smaato.sdk.core.di.DiRegistry diRegistry2=(com.smaato.sdk.core.di.DiRegistry) obj;
                com.smaato.sdk.video.framework.VideoModuleInterface.D(diRegistry2);
                break;
            case  14:
                com.smaato.sdk.core.di.DiRegistry diRegistry3 =(com.smaato.sdk.core.di.DiRegistry) obj;
                com.smaato.sdk.video.framework.VideoModuleInterface.q(diRegistry3);
                break;
            case  15:
                com.smaato.sdk.core.di.DiRegistry diRegistry4 =(com.smaato.sdk.core.di.DiRegistry) obj;
                com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer.t(diRegistry4);
                break;
            case  16:
                com.smaato.sdk.core.di.DiRegistry diRegistry5=(com.smaato.sdk.core.di.DiRegistry) obj;
                com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer.w(diRegistry5);
                break;
            case  17:
                VastVideoPlayer.EventListener
                        eventListener =(VastVideoPlayer.EventListener) obj;
                eventListener.onClose();
                break;
            case  18:
                ((VastVideoPlayer.EventListener) obj).onMute();
                break;
            case  19:
                com.smaato.sdk.video.vast.vastplayer.b.a_2
                        playerListener = (com.smaato.sdk.video.vast.vastplayer.b.a_2) obj;
                playerListener.onVideoSkipped();
                break;
            case  20:
                com.smaato.sdk.video.vast.vastplayer.b.a_2
                        playerListener2 = (com.smaato.sdk.video.vast.vastplayer.b.a_2) obj;
                playerListener2.onVideoPaused();
                break;
            case  21:
                FunctionUtils.b(obj);
                break;
            case  22:
                com.smaato.sdk.video.vast.widget.element.VastElementPresenter.Listener listener =(
                        com.smaato.sdk.video.vast.widget.element.VastElementPresenter.Listener)
                        obj;
                listener.onVastElementRendered();
                break;
            case  23:
                ((com.smaato.sdk.core.browser.BrowserView) obj).closeBrowser();
                break;
            case  24:
                com.smaato.sdk.core.browser.a_2 browserPresenter = (com.smaato.sdk.core.browser.a_2) obj;
                // The nested value b.e is passed through Objects.requireNonNull before onResume is
                // called on it. EventConsumer cases 24 and 25 follow the same pattern for onPause
                // and goBack.
                Objects.requireNonNull(browserPresenter.b.e).onResume();
                break;
            case  25:
                com.smaato.sdk.core.browser.SmaatoCookieManager smaatoCookieManager = ((com.smaato.sdk.core.browser.a_2) obj).b.d;
                // The order matters here: any running sync is stopped first, and then a sync is
                // forced at once. The forced sync therefore does not overlap the periodic one.
                smaatoCookieManager.stopSync();
                smaatoCookieManager.forceCookieSync();
                break;
            case  26:
                com.smaato.sdk.core.browser.a_2 browserPresenter2 = (com.smaato.sdk.core.browser.a_2) obj;
                com.smaato.sdk.core.browser.BrowserModel browserModel = browserPresenter2.b;
                // A missing g only produces a logged error and does not stop the case. The clip
                // below is still built with whatever g holds.
                if (browserModel.g == null) {
                    browserModel.a.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called", new Object[0]);
                }
                // The first argument to newPlainText is the clip label, and null leaves it unset.
                // The value on the clipboard is g itself.
                ClipData newPlainText = ClipData.newPlainText(null, browserModel.g);
                browserPresenter2.e.setPrimaryClip(newPlainText);
                browserPresenter2.a.debug(LogDomain.BROWSER, "Link copied", new Object[0]);
                break;
            case  27:
                com.smaato.sdk.core.browser.a_2 browserPresenter3 = (com.smaato.sdk.core.browser.a_2) obj;
                // Nothing happens unless f is set. EventConsumer case 23 clears f to null, and
                // after that this case does nothing.
                if (browserPresenter3.f != null) {
                    String str = browserPresenter3.b.g;
                    if (str == null) {
                        browserPresenter3.b.a.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called", new Object[0]);
                    }
                    // g is read again after the error check, and the hand-off runs only when it is
                    // non-null. So a missing g gives a log line and nothing else.
                    String str2 = browserPresenter3.b.g;
                    if (str2 != null) {
                        // The URL is passed on with two null extra arguments before closeBrowser
                        // is called on f. The hand-off therefore always happens before the close.
                        browserPresenter3.d.handleUrlOnBackGround(str2, null, null);
                        browserPresenter3.f.closeBrowser();
                    }
                }
                break;
            case  28:
                ((MraidInteractor.Callback) obj).processVisibilityParamsCheck();
                break;
            default:
                ((MraidInteractor.Callback) obj).processCollapse();
                break;
        }
    }
}
