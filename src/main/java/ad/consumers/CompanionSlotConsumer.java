/*
 * Writes an accepted value into a Companion.Builder. Mode 0 sets the ad slot ID from a String, and
 * any other mode sets the expanded height from a Float.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

public final class CompanionSlotConsumer implements Consumer {
    public final Companion.Builder builder;
    public final int mode;


    public CompanionSlotConsumer(Companion.Builder builder, int mode) {
        this.builder = builder;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0:
                builder.setAdSlotID((String) value);
                break;
            default:
                // Reached by every mode other than 0, so the value must be a Float or the cast
                // throws ClassCastException.
                builder.setExpandedHeight((Float) value);
                break;

        }
    }
}
