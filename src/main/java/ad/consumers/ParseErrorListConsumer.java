/*
 * Collects VAST parse errors into a captured list. Selectors 0 and 3 add the value directly, and 2
 * wraps an exception into a ParseError for the Advertiser element. Selector 10 passes a String and
 * the list to VastTreeParser.d, and the other numbered selectors give the list and an Exception to
 * a static helper of one parser. The default hands the list and a DiRegistry to DiOMLayer.b. The
 * list is held by reference, so errors added here are visible to whoever else holds it.
 */
package ad.consumers;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.AdSystemParser;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.TrackingParser;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

/** Shared consumer working on a captured list; the selector picks the action. */
public final class ParseErrorListConsumer implements Consumer {

    /**
     * A raw list. Selector 3 adds the value with no cast at all, so any object type can end up in
     * it.
     */
    public final List errors;
    public final int selector;

    /**
     * The argument order is list first, then selector, the same order ListCollectorConsumer uses.
     */
    public ParseErrorListConsumer(List list, int i) {
        selector = i;
        this.errors = list;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object value) {
        switch (selector) {
            case 0:
                this.errors.add((ParseError) value);
                break;
            case 1:
                AdSystemParser.a(this.errors, (Exception) value);
                break;
            case 2:
                // The incoming exception becomes the cause of a new Exception with a fixed
                // message, so the original stack trace stays reachable through getCause.
                ParseError parseError = ParseError.buildFrom("Advertiser", new Exception("Unable to parse Advertiser name value", (Exception) value));
                this.errors.add(parseError);
                break;
            case 3:
                // Unlike selector 0, no cast is applied here, so a value that is not a ParseError
                // is stored without any error.
                this.errors.add(value);
                break;
            case 4:
                CompanionAdsParser.a(this.errors, (Exception) value);
                break;
            case 5:
                CompanionParser.d(this.errors, (Exception) value);
                break;

            case 6:
                ExtensionParser.b(this.errors, (Exception) value);
                break;
            case 7:
                IconParser.g(this.errors, (Exception) value);
                break;
            case 8:
                InLineParser.c(this.errors, (Exception) value);
                break;
            case 9:
                TrackingParser.b(this.errors, (Exception) value);
                break;
            case 10:
                // The argument order differs in this branch: the String value comes first and the
                // list second.
                VastTreeParser.d((String) value, this.errors);
                break;
            case 11:
                VideoClicksParser.a(this.errors, (Exception) value);
                break;
            case 12:
                WrapperParser.i(this.errors, (Exception) value);
                break;

            default:
                // Runs for any selector outside 0 to 12. Its value is a DiRegistry rather than an
                // error, yet it still receives this list.
                DiOMLayer.b(this.errors, (DiRegistry) value);
                break;

        }

    }
}
