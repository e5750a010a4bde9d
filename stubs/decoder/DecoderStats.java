/**
 * Stand-in for ExoPlayer's decoder counters (decoder.DecoderStats) (a minified ExoPlayer lambda whose real target is private to the library): only the members the app names, each doing nothing.
 */
package decoder;

public class DecoderStats {
}
