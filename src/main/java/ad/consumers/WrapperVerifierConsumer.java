/*
 * Writes an accepted value into a Wrapper.Builder. Mode 0 sets the ad verifications from a List,
 * and any other mode sets the VAST ad tag URI from a String.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public final class WrapperVerifierConsumer implements Consumer {
    public final Wrapper.Builder builder;
    public final int mode;
    public WrapperVerifierConsumer(Wrapper.Builder builder, int mode) {
        this.mode = mode;
        this.builder = builder;
    }
    @Override
    public void accept(Object o) {
        switch (mode){
            case 0:
                 builder.setAdVerifications((List) o);
                                 break;
            default:
        // Every nonzero mode lands here, so the value must be a String or the cast throws.
        builder.setVastAdTagUri((String) o);


        }
    }
}
