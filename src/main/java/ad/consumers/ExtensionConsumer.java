/*
 * Four callbacks in one Consumer, each carrying up to three captured values in owner, payload and
 * extra. Kinds 0 and 1 receive an element name string during XML parsing. They pass it, with a
 * RegistryXmlParser and two captured values, to a static parser helper. Kind 2 replaces a banner's
 * children with a view-based ad. The default branch hands an AdContentView to a static
 * view-delegate helper.
 */
package ad.consumers;

import android.view.View;

import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.view.BannerViewDelegate$a;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;
import java.util.List;

public final class ExtensionConsumer implements Consumer {
    public final int kind;

    public final Object owner;
    public final Object payload;
    public final Object extra;


    /**
     * Fixes kind to 1 and puts the builder in extra and the list in payload, the slots branch 1
     * reads; the argument order differs from the field order.
     */
    public ExtensionConsumer(final RegistryXmlParser registryXmlParser, final Extension.Builder builder, final ArrayList list) {
        this.kind = 1;
        this.owner = registryXmlParser;
        this.extra = builder;
        this.payload = list;
    }

    /**
     * General form: the second argument lands in payload and the third in extra, so callers must
     * place them where the chosen branch reads them.
     */
    public ExtensionConsumer(final Object o, final Object o2, final Object o3, final int kind) {
        this.kind = kind;
        this.owner = o;
        this.payload = o2;
        this.extra = o3;
    }

    @Override
    public final void accept(final Object o) {
        switch (kind) {
            case 0: {
                final String s = (String)o;
                final List list = (List)this.extra;
                final List list2 = (List)this.payload;
                final RegistryXmlParser registryXmlParser = (RegistryXmlParser)this.owner;
                // The payload list goes second and the extra list third, the reverse of how the
                // general constructor stored them.
                CompanionAdsParser.d(registryXmlParser, list2, list, s);
                return;
            }
            case 1: {
                final String name = (String)o;
                final RegistryXmlParser registryXmlParser2 = (RegistryXmlParser)this.owner;
                final List list3 = (List)this.payload;
                final Extension.Builder builder = (Extension.Builder)this.extra;
                ExtensionParser.a(registryXmlParser2, builder, list3, name);
                return;
            }
            case 2: {
                final BannerView bannerView = (BannerView)o;
                final BannerViewDelegate$a bannerViewDelegate$a = (BannerViewDelegate$a)this.owner;
                // Children are removed before the type check, so the banner is left empty even
                // when the payload is not a View and the failure path runs.
                bannerView.removeAllViews();
                final Object payload = this.payload;
                final BannerViewDelegate delegate = bannerViewDelegate$a.this$0;
                if (payload instanceof View) {
                    delegate.createCsmImageAdContentView((View)payload, (ImpressionCountingType)this.extra);
                    // The view added here is read from adContentViewReference after the create
                    // call, so it depends on that call having set the reference.
                    bannerView.addView((View)delegate.adContentViewReference.get());
                }
                else {
                    // A non-View payload is reported to the view model as an IllegalStateException
                    // whose message includes the payload's string form; nothing is added to the
                    // banner.
                    delegate.bannerViewModel.onFailedToCreateContentView(new IllegalStateException("Csm object is not of type View:" + payload));
                }
                return;
            }
            // Kind 3 and any unlisted value.
            default: {
                final SmaatoSdkViewDelegate smaatoSdkViewDelegate = (SmaatoSdkViewDelegate)this.owner;
                final ImpressionCountingType impressionCountingType = (ImpressionCountingType)this.payload;
                final Runnable runnable = (Runnable)this.extra;
                final AdContentView adContentView = (AdContentView)o;
                SmaatoSdkViewDelegate.d(smaatoSdkViewDelegate, impressionCountingType, runnable, adContentView);
                return;
            }
        }
    }
}
