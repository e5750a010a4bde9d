/*
 * MediaFileSetterConsumer sets one field on a shared MediaFile builder by kind: 0 the URL, 1 the
 * height, 2 the minimum bitrate, and any other kind the API framework string.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class MediaFileSetterConsumer implements Consumer {
    public final int kind;
    public final MediaFile.Builder builder;

    public MediaFileSetterConsumer(MediaFile.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                builder.setUrl((String) value);
                return;
            case 1:
                // The value must already be a boxed Float; an Integer would throw
                // ClassCastException here instead of being converted.
                builder.setHeight((Float) value);
                return;
            case 2:
                builder.setMinBitrate((Integer) value);
                return;
            default:
                builder.setApiFramework((String) value);
        }
    }
}
