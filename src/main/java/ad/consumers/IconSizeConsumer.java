/*
 * Writes an accepted value into an Icon.Builder. Mode 0 sets the width from a Float, and any other
 * mode sets the offset from a String.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

public final class IconSizeConsumer implements Consumer {
    public final Icon.Builder builder;
    public final int mode;

    public IconSizeConsumer(Icon.Builder builder, int mode) {
        this.builder = builder;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0:
                builder.setWidth((Float) value);
                break;
            default:
                // Every nonzero mode lands here, so a Float value would fail the String cast.
                builder.setOffset((String) value);
                break;

        }
    }
}
