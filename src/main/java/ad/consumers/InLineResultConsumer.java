/*
 * Passes each non-null ParseResult to an InLineParser helper along with a stored InLine.Builder
 * and list. Mode 0 calls f, and any other mode calls n.
 */
package ad.consumers;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

public final class InLineResultConsumer implements NonNullConsumer {
    public final List sink;
    public final InLine.Builder builder;
    public final int mode;
    public InLineResultConsumer(InLine.Builder builder, List sink, int mode) {
        this.mode = mode;
        this.builder = builder;
        this.sink = sink;
    }
    @Override
    public void accept(Object o) {
        switch (mode){
            case 0:
                InLineParser.f(builder,sink,(ParseResult) o);
                                 break;
            // Every mode except 0 goes here, so only 0 selects f.
            default:
        InLineParser.n(builder,sink,(ParseResult) o);

        }
    }


}
