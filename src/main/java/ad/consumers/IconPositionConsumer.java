/*
 * Writes an accepted value into an Icon.Builder. Mode 0 sets the pixel ratio from a Float, 1 sets
 * the Y position from a String, and any other mode sets the duration from a String.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

public final class IconPositionConsumer implements Consumer {
    public final Icon.Builder builder;
    public final int mode;

    public IconPositionConsumer(Icon.Builder builder, int mode) {
        this.builder = builder;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0:
                builder.setPxRatio((Float) value);
                break;
            case 1:
                builder.setYPosition((String) value);
                break;
            default:
                // Mode 2 and any out-of-range mode end here, so the value must be a String.
                builder.setDuration((String) value);
                break;

        }
    }
}
