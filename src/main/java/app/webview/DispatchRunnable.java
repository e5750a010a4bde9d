/*
 * Runs one action chosen by an integer kind, casting target to the type that action expects. Kind
 * 0 closes a web view's shown custom view. Kind 1 attaches the current overlay to an activity,
 * then hides it. Kind 2 applies a pending selection, kind 3 starts a session, and any other value
 * sends an ad impression event. A target of the wrong type for its kind throws ClassCastException
 * when run.
 */
package app.webview;

import android.app.Activity;

import com.iab.omid.library.displayio.adsession.AdEvents;
import com.iab.omid.library.displayio.adsession.AdSession;

import ads.display.BaseAd;
import ads.player.ServiceHub;
import ml.PublicKeySource;
import ml.SessionWorker;
import pollfish.OverlayHolder;
import scheduling.OverlayFactory;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                final SurveyWebView sw = (SurveyWebView) this.target;

                try {
                    VideoChromeClient cc = sw.chromeClient;

                    // Exceptions while hiding are swallowed, so a failing close cannot escape run.
                    if (cc != null && cc.customViewShown) {
                        cc.onHideCustomView();
                    }
                } catch (Exception ex) {
                    // Ignore
                }
                break;
            }
            case 1: {
                final Activity activity = (Activity) this.target;

                OverlayFactory.attach(OverlayHolder.current(), activity);

                OverlayHolder.instance().hide();

                OverlayHolder.instance().setVisible(false);
                break;
            }
            case 2: {
                final PublicKeySource kp = (PublicKeySource) this.target;
                if (kp.selectionPending) {
                    final boolean selectionChanged = kp.applySelection(
                            kp.selectionStart,
                            kp.selectionEnd);

                    // The second selection, from selectionEnd to six past it, is applied only when
                    // the first call returned true. The pending flag is cleared either way.
                    if (selectionChanged) {
                        kp.applySelection(
                                kp.selectionEnd,
                                kp.selectionEnd + 6);
                    }

                    kp.selectionPending = false;
                }
                break;
            }
            case 3: {
                final SessionWorker worker = (SessionWorker) this.target;
                worker.startSession();
                break;
            }
            default: {
                final BaseAd ad = (BaseAd) this.target;
                ServiceHub.getInstance().sendImpressionEvent(ad.adSession, ad.adEvents);
                break;
            }
        }
    }
}
