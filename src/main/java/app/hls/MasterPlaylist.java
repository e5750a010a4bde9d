package app.hls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** * Represents an HLS master playlist. */
public final class MasterPlaylist extends Playlist {

    /* Renditions */
    public static final class Rendition implements java.io.Serializable
    {
        /**
         * The rendition's uri, as written in the playlist (relative to its url or absolute).
         */
        public final String groupId;
        public final HlsFormat format;

        public Rendition(String groupId, HlsFormat format)
        {
            this.groupId = groupId;
            this.format = format;
        }
    }

    /** The video renditions in the master playlist. */
    public final List<Rendition> variants;

    /** The audio renditions in the master playlist. */
    public final List<Rendition> audios;
    /** The subtitle renditions in the master playlist. */
    public final List<Rendition> subtitles;

    public MasterPlaylist(String baseUri, ArrayList<Rendition> variants, ArrayList<Rendition> audios, ArrayList<Rendition> subtitles)
    {
        super(baseUri);
        // These are read-only views. Later changes to the ArrayLists passed in still show through
        // them.
        this.variants = Collections.unmodifiableList(variants);
        this.audios = Collections.unmodifiableList(audios);
        this.subtitles = Collections.unmodifiableList(subtitles);
    }
}
