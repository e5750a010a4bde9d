/*
 * MediaFileAttributeConsumer writes one attribute onto a shared MediaFile builder, chosen by kind:
 * 0 sets the type, 1 the id, and any other kind the scalable flag.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class MediaFileAttributeConsumer implements Consumer {
    public final int kind;
    public final MediaFile.Builder builder;

    public MediaFileAttributeConsumer(MediaFile.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                builder.setType((String) value);
                return;
            case 1:
                builder.setId((String) value);
                return;
            default:
                // Every kind other than 0 or 1 reaches this line, so the value must be a Boolean.
                builder.setScalable((Boolean) value);
        }
    }
}
