/*
 * Writes an accepted value into a Companion.Builder. Mode 0 casts it to Float for the expanded
 * width; every other mode casts it to String for the companion click-through.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

public final class CompanionSizeConsumer implements Consumer {
    public final Companion.Builder builder;
    public final int mode;

    public CompanionSizeConsumer(Companion.Builder builder, int mode) {
        this.builder = builder;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0:
                builder.setExpandedWidth((Float) value);
                break;
            // Any nonzero mode, including a negative one, reaches this branch, so a Float passed
            // here fails the String cast.
            default:
                builder.setCompanionClickThrough((String) value);
        }

    }
}
