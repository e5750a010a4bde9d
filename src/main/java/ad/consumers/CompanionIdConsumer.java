/*
 * Writes an accepted value into a Companion.Builder, with the mode fixed at construction picking
 * the setter: 0 sets the id from a String, 1 sets the pixel ratio from a Float, and any other mode
 * sets the asset width.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

public final class CompanionIdConsumer implements Consumer {
    public final Companion.Builder builder;
    public final int mode;

    public CompanionIdConsumer(Companion.Builder builder, int mode) {
        this.builder = builder;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0:
                builder.setId((String) value);
                break;
            case 1:
                builder.setPxRatio((Float) value);
                break;
            // Mode 2, and also any negative or larger mode, ends up here.
            default:
                builder.setAssetWidth((Float) value);
        }

    }
}
