/** Stand-in for the media player library's base decoder with pooled buffers; decodes nothing. */
package decoder;

import java.util.ArrayDeque;

public class SimpleDecoder {
    /** Guards the buffer pools; the decode thread waits on it. */
    public final Object lock = new Object();
    /** Input buffers waiting to be decoded. */
    public final ArrayDeque<Object> queuedInputBuffers = new ArrayDeque<>();
    /** Free output buffers, the first availableOutputBufferCount of them in use as the pool. */
    public final DecoderBuffer[] availableOutputBuffers;
    public int availableOutputBufferCount;

    public SimpleDecoder(int outputBufferCount) {
        availableOutputBuffers = new DecoderBuffer[outputBufferCount];
    }
}
