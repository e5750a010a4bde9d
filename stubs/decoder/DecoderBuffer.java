/** Stand-in for a decoder output buffer of the media player library the app's R8 lambda group calls into; holds only its flags. */
package decoder;

public class DecoderBuffer {
    /** Buffer flags; 0 when cleared. */
    public int flags;
}
