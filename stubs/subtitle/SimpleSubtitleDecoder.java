/** Stand-in for the media player library's base subtitle decoder; decodes nothing. */
package subtitle;

import decoder.SimpleDecoder;

public class SimpleSubtitleDecoder extends SimpleDecoder {
    public SimpleSubtitleDecoder(int outputBufferCount) {
        super(outputBufferCount);
    }
}
