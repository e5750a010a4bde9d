/** Stand-in for the media player library's CEA-608/708 caption decoder base; decodes nothing. */
package cea;

import java.util.ArrayDeque;

import subtitle.SubtitleOutputBuffer;

public class CeaDecoder {
    /** Output buffers free for reuse. */
    public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers = new ArrayDeque<>();

    /** Output buffer handed out by the caption decoder. */
    public static class CeaOutputBuffer extends SubtitleOutputBuffer { }
}
