/*
 * Feeds a ParseResult into one of two LinearParser helpers. Both receive the captured
 * Linear.Builder and list first and the result last.
 */
package ad.consumers;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

/** Passes a parse result to a linear parser step chosen by the selector. */
public final class LinearParseResultConsumer implements NonNullConsumer {

    /**
     * The same list instance the creator passed in, given unchanged to whichever helper runs.
     */
    public final List list;
    public final Linear.Builder builder;
    public final int selector;

    public LinearParseResultConsumer(Linear.Builder builder, List list, int i) {
        this.selector = i;
        this.builder = builder;
        this.list = list;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object value) {
        // Selector 0 goes to LinearParser.f. Any other value, not only 1, goes to LinearParser.a.
        switch (selector){
            case 0:
                LinearParser.f(this.builder, this.list, (ParseResult) value);
                break;
            default:
                LinearParser.a(this.builder, this.list, (ParseResult) value);
                break;
        }

    }
}
