/*
 * Sends each non-null ParseResult to one of four parser helpers, together with two stored lists.
 * The mode set at construction chooses the helper: 0 calls IconClicksParser.d, 1 calls
 * InLineParser.j, 2 calls VastTreeParser.b, and any other value calls VideoClicksParser.e.
 */
package ad.consumers;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import java.util.List;

public final class ParseResultLinkConsumer implements NonNullConsumer {
    public final List targets;
    public final List sink;
    public final int mode;

    public ParseResultLinkConsumer(List targets, List sink, int mode) {
        this.mode = mode;
        this.targets = targets;
        this.sink = sink;
    }
    @Override
    public void accept(Object o) {
        // mode is not range-checked, so any value other than 0, 1 or 2 takes the default
        // VideoClicksParser.e branch.
        switch (mode){
            case 0:
                IconClicksParser.d(targets, sink,(ParseResult) o);
                break;
            case 1:
                InLineParser.j(targets, sink,(ParseResult) o);
                break;
            case 2:
                VastTreeParser.b(targets, sink,(ParseResult) o);
                break;
            default:
        VideoClicksParser.e(targets,sink,(ParseResult) o);
        }

    }
}
