/*
 * Packs nine callbacks into one Consumer. The constructor stores an integer kind and two captured
 * objects. When accept runs, it picks a branch by kind and casts the captured objects and its own
 * argument to the types that branch expects. It then passes them to a static helper, except kind
 * 7, which does the work inline. Nothing checks the pairing of kind and captured types until
 * accept runs, where a mismatch ends in ClassCastException. Every kind above 7, and any negative
 * kind, falls to the default branch.
 */
package ad.consumers;

import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import tasks.HandlerTask;

import java.util.List;

public final class BannerConsumer implements Consumer {
    /**
     * Selects the branch on every accept; it is fixed at construction, so one instance always does
     * the same job.
     */
    public final int kind;

    /**
     * First captured value, whose type depends on kind: a String for kind 0, a
     * Verification.Builder for kind 1, a HandlerTask for kind 7, and so on.
     */
    public final Object target;
    /**
     * Second captured value; for kind 7 it must be the Handler whose queue the incoming runnable
     * is removed from.
     */
    public final Object payload;


    public BannerConsumer(final int kind, final Object o, final Object o2) {
        this.kind = kind;
        this.target = o;
        this.payload = o2;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                // The stored string and exception come first and the consumer handed to accept
                // comes last, so the argument order differs from the field order.
                final Exception ex = (Exception)this.payload;
                final Consumer consumer = (Consumer)o;
                RegistryXmlParser.d((String)this.target, ex, consumer);
                return;
            }
            case 1: {
                final List list = (List)this.payload;
                final ParseResult parseResult = (ParseResult)o;
                // Kinds 1 and 2 both take a ParseResult and a captured list; they differ in
                // whether target is a Verification.Builder or a List, and in the helper called.
                VerificationParser.b((Verification.Builder)this.target, list, parseResult);
                return;
            }
            case 2: {
                final List list = (List)this.payload;
                final ParseResult parseResult = (ParseResult)o;
                VerificationParser.g((List)this.target, list, parseResult);
                return;
            }
            case 3: {
                final BannerError bannerError = (BannerError)this.payload;
                final BannerView bannerView = (BannerView)o;
                BannerViewModel.i((BannerViewModel)this.target, bannerError, bannerView);
                return;
            }
            case 4: {
                final Consumer consumer = (Consumer)this.payload;
                final Boolean success = (Boolean)o;
                // The result arrives as a boxed Boolean, so a null argument passes the cast and
                // reaches the helper as null.
                SmaatoSdkViewModel.e((SmaatoSdkViewModel)this.target, consumer, success);
                return;
            }
            case 5: {
                final Throwable throwable = (Throwable)this.payload;
                // The incoming listener is passed first and the captured notifier second, unlike
                // the branches that lead with target.
                EventListenerNotifications.d((EventListener)o, (EventListenerNotifications)this.target, throwable);
                return;
            }
            case 6: {
                final RichMediaWebView richMediaWebView = (RichMediaWebView)this.payload;
                final ResizeParams resizeParams = (ResizeParams)o;
                RichMediaAdContentView.b((RichMediaAdContentView)this.target, richMediaWebView, resizeParams);
                return;
            }
            case 7: {
                final Runnable runnable = (Runnable)o;
                final HandlerTask handlerTask = (HandlerTask)this.target;
                ((Handler)this.payload).removeCallbacks(runnable);
                // After its callback is removed, the task's pendingRunnable is cleared, so the
                // task holds no reference to a runnable that will no longer run.
                handlerTask.pendingRunnable = null;
                return;
            }
            // Reached for kind 8 and any unlisted kind, so a stray kind fails on the
            // WebResourceResponse cast if payload is of another type.
            default: {
                final WebResourceResponse response = (WebResourceResponse)this.payload;
                final BaseWebViewClient.WebViewClientCallback callback = (BaseWebViewClient.WebViewClientCallback)o;
                BaseWebViewClient.c((WebResourceRequest)this.target, response, callback);
                return;
            }
        }
    }
}
