/*
 * Bundles fourteen list-bound callbacks into one Consumer. Each instance holds a single List and a
 * kind. Kind 3 adds the incoming value to that list; every other kind hands the list and the
 * incoming Exception to a static parser helper chosen by kind. The list is shared with whoever
 * built the consumer, so anything added to it is visible to that caller.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.CategoryParser;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.JavaScriptResourceParser;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.StaticResourceParser;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.List;

public final class BeaconListConsumer implements Consumer {
    public final int kind;

    /**
     * Shared with the creating code; only kind 3 writes to it directly, while the other kinds pass
     * it along with the error.
     */
    public final List sink;


    public BeaconListConsumer(final List sink, final int kind) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0:
                CategoryParser.a(this.sink, (Exception)o);
                return;
            case 1:
                CompanionParser.g(this.sink, (Exception)o);
                return;
            case 2:
                CompanionParser.c(this.sink, (Exception)o);
                return;
            case 3: {
                // Kind 3 alone expects a VastBeacon rather than an Exception; because the list is
                // raw, the add itself checks no element type.
                this.sink.add((VastBeacon)o);
                return;
            }
            case 4:
                IconClicksParser.c(this.sink, (Exception)o);
                return;
            case 5:
                IconParser.a(this.sink, (Exception)o);
                return;
            case 6:
                IconParser.c(this.sink, (Exception)o);
                return;
            case 7:
                InLineParser.g(this.sink, (Exception)o);
                return;
            case 8:
                InLineParser.d(this.sink, (Exception)o);
                return;
            case 9:
                JavaScriptResourceParser.a(this.sink, (Exception)o);
                return;
            case 10:
                MediaFileParser.b(this.sink, (Exception)o);
                return;
            case 11:
                StaticResourceParser.a(this.sink, (Exception)o);
                return;
            case 12:
                VastTreeParser.c(this.sink, (Exception)o);
                return;
            // Kind 13 and any unlisted value land here.
            default:
                ViewableImpressionParser.b(this.sink, (Exception)o);
                return;
        }
    }
}
