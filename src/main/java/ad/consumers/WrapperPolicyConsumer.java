/*
 * Writes an accepted value into a Wrapper.Builder. Mode 0 sets the allow-multiple-ads flag from a
 * Boolean, and any other mode sets the blocked ad categories from a String.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Wrapper;

public final class WrapperPolicyConsumer implements Consumer {
    public final Wrapper.Builder builder;
    public final int mode;
    public WrapperPolicyConsumer(Wrapper.Builder builder, int mode) {
        this.mode = mode;
        this.builder = builder;
    }
    @Override
    public void accept(Object o) {
        switch (mode){
            case 0:
                 builder.setAllowMultipleAds((Boolean) o);
                                 break;
            default:
        // Reached by every nonzero mode, so a Boolean value here fails the String cast.
        builder.setBlockedAdCategories((String) o);

        }
    }
}
