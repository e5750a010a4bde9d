/** Stand-in for the media player library's subtitle output buffer; carries a decoded subtitle. */
package subtitle;

import decoder.DecoderBuffer;

public class SubtitleOutputBuffer extends DecoderBuffer {
    /** The decoded subtitle, or null once the buffer is cleared. */
    public Object subtitle;
}
