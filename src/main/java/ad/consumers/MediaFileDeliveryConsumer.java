/*
 * Writes a single MediaFile.Builder field from the value passed to accept. Selector 0 sets the
 * delivery, 1 the width as a Float, 2 the bitrate as an Integer, and any other selector the
 * maintain-aspect-ratio flag.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Delivery;
import com.smaato.sdk.video.vast.model.MediaFile;

/** Sets one media file property on the captured builder, chosen by the selector. */
public final class MediaFileDeliveryConsumer implements Consumer {

    public final MediaFile.Builder builder;
    public final int selector;

    public MediaFileDeliveryConsumer(MediaFile.Builder builder, int i) {
        this.selector = i;
        // Keeps a reference to the builder, so each accept call changes the same builder the
        // caller holds.
        this.builder = builder;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object value) {
        switch (selector) {
            case 0:
                this.builder.setDelivery((Delivery) value);
                break;
            case 1:
                this.builder.setWidth((Float) value);
                break;
            case 2:
                this.builder.setBitrate((Integer) value);
                break;
            // A value of the wrong boxed type, such as an Integer here, fails the cast with
            // ClassCastException before the builder is touched.
            default:
                this.builder.setMaintainAspectRatio((Boolean) value);
                break;
        }

    }
}
