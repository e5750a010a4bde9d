/*
 * Passes each non-null ParseResult to a WrapperParser helper along with a stored Wrapper.Builder
 * and list. Mode 0 calls f, and any other mode calls j.
 */
package ad.consumers;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class WrapperResultConsumer implements NonNullConsumer {
    public final List sink;
    public final Wrapper.Builder builder;
    public final int mode;
    public WrapperResultConsumer(Wrapper.Builder builder, List sink, int mode) {
        this.mode = mode;
        this.builder = builder;
        this.sink = sink;
    }
    @Override
    public void accept(Object o) {
        switch (mode){
            case 0:
        WrapperParser.f(builder,sink,(ParseResult) o);
                break;
            default:
        // Every mode except 0, negative values included, selects j.
        WrapperParser.j(builder,sink,(ParseResult) o);
        }
    }
}
