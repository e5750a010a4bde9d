package app.hls;

import java.io.Serializable;

/** Represents an HLS playlist. */
abstract public class Playlist implements Serializable {
    /**
     * Subclasses must keep their fields serializable, since Playlist implements Serializable.
     */
    public final String url; // The base url of the playlist.

    public Playlist(String baseUri) {
        this.url = baseUri;
    }
}
