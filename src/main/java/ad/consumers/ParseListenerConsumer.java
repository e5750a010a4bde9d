/*
 * ParseListenerConsumer hands each received value, together with three stored objects, to a static
 * helper chosen by kind. Kinds 0 and 1 pass a string with a registry parser, a builder and a list
 * to the ad and creative parsers. Kind 2 passes an EventListener with two strings to the
 * interstitial notifications helper. Any other kind passes a string with a web view and callback
 * to the rich media content view helper.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.List;

public final class ParseListenerConsumer implements Consumer {
    public final int kind;
    /**
     * These untyped fields are cast differently in each branch, so the caller must supply types
     * that match the chosen kind.
     */
    public final Object source;
    public final Object target;
    public final Object extra;

    public ParseListenerConsumer(Object source, Object target, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                List list = (List) this.extra;
                String s = (String) value;
                AdParser.e(
                        (RegistryXmlParser) source, (Ad.Builder) target, list, s
                );
                return;
            }
            case 1: {
                List list = (List) this.extra;
                String s = (String) value;
                CreativeParser.b(
                        (RegistryXmlParser) source, (Creative.Builder) target, list, s
                );
                return;
            }
            case 2: {
                // Unlike the other branches, the received value here is the listener, and both
                // strings come from the stored fields.
                String extraText = (String) this.extra;
                EventListener listener = (EventListener) value;
                EventListenerNotifications.b(
                        (EventListenerNotifications) source, (String) target, extraText, listener
                );
                return;
            }
            default: {
                RichMediaAdContentView.Callback callback = (RichMediaAdContentView.Callback) this.extra;
                String s = (String) value;
                RichMediaAdContentView.a(
                        (RichMediaAdContentView) source,
                        (RichMediaWebView) target,
                        callback,
                        s
                );
                return;
            }
        }
    }
}
