/*
 * Nine callbacks share one Consumer class: the constructor captures a kind and two objects, and
 * accept casts them, along with its own argument, to the types of the chosen branch. Five branches
 * forward to static helpers on parser, viewability, notification and content-view classes. The
 * other four act inline, reaching outer objects through an inner instance's this$0 link. They
 * deliver an MRAID URL with the web view's clicked flag, load a redirect url through the browser
 * model, apply orientation properties, or hand expand properties to a BiConsumer.
 */
package ad.consumers;

import android.view.View;

import com.iab.omid.library.smaato.adsession.media.MediaEvents;
import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker;
import com.smaato.sdk.core.openmeasurement.VideoProps;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExpandProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$b;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;

import java.util.List;

public final class EventConsumer implements Consumer {
    public final int kind;

    public final Object target;
    public final Object payload;


    public EventConsumer(final int kind, final Object o, final Object o2) {
        this.kind = kind;
        this.target = o;
        this.payload = o2;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                final List list = (List)this.payload;
                final Exception ex = (Exception)o;
                ArrayXmlClassParser.a((ArrayXmlClassParser)this.target, list, ex);
                return;
            }
            case 1: {
                final VideoProps videoProps = (VideoProps)this.payload;
                final MediaEvents mediaEvents = (MediaEvents)o;
                OMVideoViewabilityTracker.b((OMVideoViewabilityTracker)this.target, videoProps, mediaEvents);
                return;
            }
            case 2: {
                final Throwable throwable = (Throwable)this.payload;
                EventListenerNotifications.f((EventListener)o, (EventListenerNotifications)this.target, throwable);
                return;
            }
            case 3: {
                final RichMediaAdContentView.Callback callback = (RichMediaAdContentView.Callback)this.payload;
                final Whatever whatever = (Whatever)o;
                RichMediaAdContentView.i((RichMediaAdContentView)this.target, callback, whatever);
                return;
            }
            case 4: {
                final RichMediaWebView.Callback callback = (RichMediaWebView.Callback)o;
                // The clicked flag is read when accept runs, not when the consumer is built, so
                // the callback sees the web view's state at that moment.
                final boolean clicked = ((RichMediaWebView$b)this.target).this$0.clicked;
                callback.handleMraidUrl((String)this.payload, clicked);
                return;
            }
            case 5: {
                // The Logger and the model both come from the outer object of the captured inner
                // instance, read at call time.
                final com.smaato.sdk.core.browser.a_2 browserPresenter = ((a_2$a)this.target).this$0;
                final Logger logger = browserPresenter.a;
                final String url = (String)this.payload;
                logger.debug(LogDomain.BROWSER, "Redirecting to other url: %s", new Object[] { url });
                final BrowserModel model = browserPresenter.b;
                Objects.requireNonNull(url, "Parameter url cannot be null for BrowserModel::load");
                // The url is recorded in model.g before loadUrl runs on model.e, so the model's
                // stored url matches the page it was just asked to load.
                model.g = url;
                Objects.requireNonNull(model.e).loadUrl(url);
                return;
            }
            case 6: {
                final Throwable throwable = (Throwable)this.payload;
                // The rewarded notifier helper gets the incoming rewarded listener first and the
                // captured notifier second, mirroring kind 2 for interstitials.
                RewardedAdEventListenerNotifications.c((com.smaato.sdk.rewarded.EventListener)o,
                        (RewardedAdEventListenerNotifications)this.target, throwable);
                return;
            }
            case 7: {
                // Only the Context of the incoming content view is used, paired with the captured
                // orientation properties.
                final View view = (RichMediaAdContentView)o;
                ((MraidPresenterImpl$a)this.target).this$0.orientationManager
                        .applyOrientationProperties(view.getContext(), (MraidOrientationProperties)this.payload);
                return;
            }
            // Kind 8 and any unlisted kind: the captured string and the presenter's expand
            // properties, read at call time, go to the incoming BiConsumer.
            default: {
                final BiConsumer consumer = (BiConsumer)o;
                final MraidExpandProperties expandProperties = ((MraidPresenterImpl$a)this.target).this$0.mraidJsProperties
                        .getExpandProperties();
                consumer.accept((String)this.payload, expandProperties);
                return;
            }
        }
    }
}
