package app.hls;

import java.util.Collections;
import java.util.List;

/**
 * Represents an HLS media playlist: the ordered segments of one rendition. Times are in
 * microseconds; the base url of the playlist is {@link Playlist#url}.
 */
public final class MediaPlaylist extends Playlist {

    /** One media segment of the playlist. */
    public static final class Segment implements java.io.Serializable {
        /** Segment URL, absolute or relative to the playlist base url. */
        public final String url;
        public final long durationUs;
        public final int relativeDiscontinuitySequence;
        public final long relativeStartTimeUs;
        public final boolean encrypted;
        /** URL of the decryption key, or null when the segment is not encrypted. */
        public final String keyUrl;
        /** Hex initialization vector, optionally prefixed with 0x, or null. */
        public final String iv;
        public final long byteRangeOffset;
        public final long byteRangeLength;

        public Segment(String url, long durationUs, int relativeDiscontinuitySequence, long relativeStartTimeUs, boolean encrypted, String keyUrl, String iv, long byteRangeOffset, long byteRangeLength) {
            this.url = url;
            this.durationUs = durationUs;
            this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
            this.relativeStartTimeUs = relativeStartTimeUs;
            this.encrypted = encrypted;
            this.keyUrl = keyUrl;
            this.iv = iv;
            this.byteRangeOffset = byteRangeOffset;
            this.byteRangeLength = byteRangeLength;
        }
    }

    public final int playlistType;
    public final long startOffsetUs;
    public final long startTimeUs;
    public final boolean hasDiscontinuitySequence;
    public final int discontinuitySequence;
    public final int mediaSequence;
    public final int version;
    public final long targetDurationUs;
    public final boolean hasEndTag;
    public final boolean hasProgramDateTime;
    /** The initialization segment, or null when the playlist has none. */
    public final Segment initSegment;
    public final List<Segment> segments;
    /** Start of the last segment plus its duration, or 0 for an empty playlist. */
    public final long durationUs;

    public MediaPlaylist(int playlistType, String baseUri, long startOffsetUs, long startTimeUs, boolean hasDiscontinuitySequence, int discontinuitySequence, int mediaSequence, int version, long targetDurationUs, boolean hasEndTag, boolean hasProgramDateTime, Segment initSegment, List<Segment> segments) {
        super(baseUri);
        this.playlistType = playlistType;
        this.startOffsetUs = startOffsetUs;
        this.startTimeUs = startTimeUs;
        this.hasDiscontinuitySequence = hasDiscontinuitySequence;
        this.discontinuitySequence = discontinuitySequence;
        this.mediaSequence = mediaSequence;
        this.version = version;
        this.targetDurationUs = targetDurationUs;
        this.hasEndTag = hasEndTag;
        this.hasProgramDateTime = hasProgramDateTime;
        this.initSegment = initSegment;
        this.segments = Collections.unmodifiableList(segments);
        if (segments.isEmpty()) {
            this.durationUs = 0;
        } else {
            Segment last = segments.get(segments.size() - 1);
            this.durationUs = last.relativeStartTimeUs + last.durationUs;
        }
    }
}
