/*
 * Routes an incoming ParseResult, together with two captured lists, to one of two parser helpers.
 * Kind 0 goes to the companion-ads helper and every other kind to the inline helper. In both
 * branches the lists are passed in constructor order, before the result.
 */
package ad.consumers;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

public final class CompanionConsumer implements NonNullConsumer {
    public final int kind;

    public final List list;
    public final List list2;


    public CompanionConsumer(final List list, final List list2, final int kind) {
        this.kind = kind;
        this.list = list;
        this.list2 = list2;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                CompanionAdsParser.b(this.list, this.list2, (ParseResult)o);
                return;
            }
            default: {
                InLineParser.b(this.list, this.list2, (ParseResult)o);
                return;
            }
        }
    }
}
