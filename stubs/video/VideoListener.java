/**
 * Stand-in for ExoPlayer's video renderer listener (video.VideoListener) (a minified ExoPlayer lambda whose real target is private to the library): only the members the app names, each doing nothing.
 */
package video;

public interface VideoListener {
    void onCodecError(Exception error);

    /** Hands events to the listener; the stand-in holds none. */
    class EventDispatcher {
        public VideoListener listener;
    }
}
