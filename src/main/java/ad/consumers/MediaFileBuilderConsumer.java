/*
 * Sets one of four MediaFile.Builder properties from the incoming value, chosen by a selector
 * fixed at construction: 0 sets the media type, 1 the codec, 2 the max bitrate, and anything else
 * the file size.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.MediaFile;

/** Sets one media file property on the captured builder, chosen by the selector. */
public final class MediaFileBuilderConsumer implements Consumer {

    public final MediaFile.Builder builder;
    public final int selector;

    public MediaFileBuilderConsumer(MediaFile.Builder builder, int i) {
        selector = i;
        // Holds the caller's builder by reference, so every accept call changes that same builder.
        this.builder = builder;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object value) {
        switch (selector){
            case 0:
                this.builder.setMediaType((String) value);
                break;
            case 1:
                this.builder.setCodec((String) value);
                break;
            case 2:
                this.builder.setMaxBitrate((Integer) value);
                break;
            // Covers selector 3 and any other value, so an unexpected selector silently writes the
            // file size.
            default:
                this.builder.setFileSize((Integer) value);
                break;
        }

    }
}
