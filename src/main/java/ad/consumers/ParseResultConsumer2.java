/*
 * Sends each non-null ParseResult to one of four parser helpers, always with the same two stored
 * lists. The mode fixed at construction picks the helper: 0 calls CompanionParser.b, 1 calls
 * CompanionParser.f, 2 calls InLineParser.m, and any other value calls VideoClicksParser.c.
 */
package ad.consumers;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import java.util.List;

public final class ParseResultConsumer2 implements NonNullConsumer {
    public final List targets;
    public final List sink;
    public final int mode;

    public ParseResultConsumer2(List targets, List sink, int mode) {
        this.mode = mode;
        this.targets = targets;
        this.sink = sink;
    }
    @Override
    public void accept(Object o) {
        // mode comes straight from the caller, so any int outside 0 to 2, negative ones included,
        // falls through to VideoClicksParser.c.
        switch (mode){
            case 0:
                CompanionParser.b(targets, sink,(ParseResult) o);
                break;
            case 1:
                CompanionParser.f(targets, sink, (ParseResult) o);
                break;
            case 2:
                InLineParser.m(targets, sink, (ParseResult) o);
                break;
            default:
            VideoClicksParser.c(targets,sink,(ParseResult) o);
        }

    }
}
