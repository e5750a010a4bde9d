/*
 * Routes each incoming ParseResult, with two captured lists, to one of five parser helpers picked
 * by kind. Kind 0 goes to the array-class helper, 1 to icon, 2 to inline and 3 to verification.
 * Kind 4, or any other value, goes to the wrapper helper. The lists are shared with the creator,
 * so any changes the helpers make to them are seen there.
 */
package ad.consumers;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class ParseResultConsumer implements NonNullConsumer
{
    public final int kind;

    /**
     * Always passed first and list2 second, matching constructor order; the ParseResult comes
     * last.
     */
    public final List list;
    public final List list2;


    public ParseResultConsumer(final List list, final List list2, final int kind) {
        this.kind = kind;
        this.list = list;
        this.list2 = list2;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                ArrayXmlClassParser.c(this.list, this.list2, (ParseResult)o);
                return;
            }
            case 1: {
                IconParser.e(this.list, this.list2, (ParseResult)o);
                return;
            }
            case 2: {
                InLineParser.e(this.list, this.list2, (ParseResult)o);
                return;
            }
            case 3: {
                VerificationParser.d(this.list, this.list2, (ParseResult)o);
                return;
            }
            default: {
                WrapperParser.g(this.list, this.list2, (ParseResult)o);
                return;
            }
        }
    }
}
