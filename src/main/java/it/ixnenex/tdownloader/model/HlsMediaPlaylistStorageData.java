/*
 * Stores a parsed HLS media playlist in Realm, with its header values, an optional initialization
 * segment and its ordered segment records. It is filled either by the full constructor or
 * refreshed from a MediaPlaylist by updateInfoPlaylistAndSegment. Both paths set type to 1, take
 * durationUs from the end of the last segment, and resolve a negative startOffsetUs against that
 * duration. The refresh leaves uuid, initializationSegment and the stored startOffsetUs input
 * alone, so those keep whatever the constructor or earlier code set.
 */
package it.ixnenex.tdownloader.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import app.hls.MediaPlaylist;

public class HlsMediaPlaylistStorageData extends RealmObject {

    /**
     * Realm primary key; set only by the full constructor.
     */
    @PrimaryKey
    protected String uuid;

    public int type;
    public String baseUri;
    public int playlistType;
    public long startTimeUs;
    public boolean hasDiscontinuitySequence;
    public int discontinuitySequence;
    public int mediaSequence;
    public int version;
    public long targetDurationUs;
    public boolean hasEndTag;
    public HlsMediaPlaylistSegmentStorageData initializationSegment;
    public boolean hasProgramDateTime;
    public long startOffsetUs;
    public long durationUs;
    public RealmList<HlsMediaPlaylistSegmentStorageData> segments;

    public HlsMediaPlaylistStorageData() {

    }

    public HlsMediaPlaylistStorageData(String uuid, int playlistType, String baseUri, long startOffsetUs, long startTimeUs, boolean hasDiscontinuitySequence, int discontinuitySequence, int mediaSequence, int version, long targetDurationUs, boolean hasEndTag, boolean hasProgramDateTime, HlsMediaPlaylistSegmentStorageData initializationSegment, RealmList<HlsMediaPlaylistSegmentStorageData> segments) {

        this.uuid = uuid;
        this.type = 1;
        this.baseUri = baseUri;
        this.playlistType = playlistType;
        this.startTimeUs = startTimeUs;
        this.hasDiscontinuitySequence = hasDiscontinuitySequence;
        this.discontinuitySequence = discontinuitySequence;
        this.mediaSequence = mediaSequence;
        this.version = version;
        this.targetDurationUs = targetDurationUs;
        this.hasEndTag = hasEndTag;
        this.hasProgramDateTime = hasProgramDateTime;
        this.initializationSegment = initializationSegment;
        this.segments = segments;
        // Duration is the end of the last segment: if it starts at 30000000 and lasts 6000000,
        // durationUs is 36000000; an empty list gives 0. A null list throws a NullPointerException
        // here.
        if (!segments.isEmpty()) {
            HlsMediaPlaylistSegmentStorageData lastSegment = segments.get(segments.size() - 1);
            this.durationUs = lastSegment.getRelativeStartTimeUs() + lastSegment.getDurationUs();
        } else {
            this.durationUs = 0;
        }
        // -9223372036854775807L marks an unset time; negative offsets count back from the end
        this.startOffsetUs = startOffsetUs == -9223372036854775807L ? -9223372036854775807L
                : startOffsetUs >= 0 ? startOffsetUs : this.durationUs + startOffsetUs;
    }

    /**
     * Copies the header values from the parsed playlist and swaps in a new segment list, then
     * recomputes durationUs the same way the constructor does.
     */
    public void updateInfoPlaylistAndSegment(MediaPlaylist playlist, RealmList<HlsMediaPlaylistSegmentStorageData> segmentStorageDataList) {
        this.type = 1;

        // baseUri takes the playlist's url field.
        this.baseUri = playlist.url;
        this.playlistType = playlist.playlistType;
        this.startTimeUs = playlist.startTimeUs;
        this.hasDiscontinuitySequence = playlist.hasDiscontinuitySequence;
        this.discontinuitySequence = playlist.discontinuitySequence;
        this.mediaSequence = playlist.mediaSequence;
        this.version = playlist.version;
        this.targetDurationUs = playlist.targetDurationUs;
        this.hasEndTag = playlist.hasEndTag;
        this.hasProgramDateTime = playlist.hasProgramDateTime;

        // The new list replaces the old one outright, and it must not be null, because isEmpty is
        // called on it next.
        this.segments = segmentStorageDataList;
        if (!segments.isEmpty()) {
            HlsMediaPlaylistSegmentStorageData lastSegment = segments.get(segments.size() - 1);
            this.durationUs = lastSegment.getRelativeStartTimeUs() + lastSegment.getDurationUs();
        } else {
            this.durationUs = 0;
        }
        // The rule is applied to the value already stored, not to one from the playlist. With a
        // stored -10000000 and a duration of 36000000 it becomes 26000000. Since that result is
        // non-negative, later calls keep it as it is.
        this.startOffsetUs = this.startOffsetUs == -9223372036854775807L ? -9223372036854775807L
                : this.startOffsetUs >= 0 ? this.startOffsetUs : this.durationUs + this.startOffsetUs;

    }
}
