/*
 * Writes an accepted value into a Companion.Builder, choosing the setter by the mode fixed at
 * construction. Mode 0 sets the API framework, 1 the rendering mode, 2 the asset height as a
 * Float, 3 the tracking events as a List, and any other mode the alt text.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

import java.util.List;

public final class CompanionTextConsumer implements Consumer {
    public final Companion.Builder builder;
    public final int mode;

    public CompanionTextConsumer(Companion.Builder builder, int mode) {
        this.builder = builder;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0:
                builder.setApiFramework((String) value);
                break;
            case 1:
                builder.setRenderingMode((String) value);
                break;

            case 2:
                builder.setAssetHeight((Float) value);
                break;
            case 3:
                // The value is cast to a raw List, so its element types are not checked at this
                // point.
                builder.setTrackingEvents((List) value);
                break;
            default:
                builder.setAltText((String) value);
        }

    }
}
