/*
 * Writes an accepted value into a Wrapper.Builder. Mode 0 sets the follow-additional-wrappers flag
 * from a Boolean, and any other mode sets the creatives from a List.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public final class WrapperFlagConsumer implements Consumer {
    public final Wrapper.Builder builder;
    public final int mode;
    public WrapperFlagConsumer(Wrapper.Builder builder, int mode) {
        this.mode = mode;
        this.builder = builder;
    }
    @Override
    public void accept(Object o) {
        switch (mode){
            case 0:
                builder.setFollowAdditionalWrappers((Boolean) o);

                                 break;
            default:
        // Every nonzero mode reaches here, and the value is cast to a raw List whose elements are
        // not checked.
        builder.setCreatives((List) o);

        }
    }
}
