/*
 * Stores one HLS media segment in Realm: its URL, its duration, its start time relative to the
 * playlist start, its encryption details and its byte range. HlsMediaPlaylistStorageData keeps
 * these in its segments list and as its initialization segment. It adds the last segment's
 * relativeStartTimeUs to its durationUs to get the playlist length. Apart from uuid, no field has
 * a setter, so its value comes only from the full constructor.
 */
package it.ixnenex.tdownloader.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class HlsMediaPlaylistSegmentStorageData extends RealmObject {

    /**
     * The Realm primary key; setUuid is the only way to give it a value after the no-argument
     * constructor.
     */
    @PrimaryKey
    private String uuid;

    private String url;
    private long durationUs;
    private int relativeDiscontinuitySequence;
    /**
     * Offset from the playlist's start, so relativeStartTimeUs plus durationUs is where this
     * segment ends in the playlist timeline.
     */
    private long relativeStartTimeUs;
    private boolean isEncrypted;
    private String encryptionKeyUri;
    private String encryptionIV;
    /**
     * Offset and length of the byte range within the resource at url.
     */
    private long byterangeOffset;
    private long byterangeLength;

    /**
     * Realm model classes need a public no-argument constructor; this one leaves every field at
     * its default.
     */
    public HlsMediaPlaylistSegmentStorageData(){

    }

    public HlsMediaPlaylistSegmentStorageData(String uuid, String url, long durationUs, int relativeDiscontinuitySequence, long relativeStartTimeUs, boolean isEncrypted, String encryptionKeyUri, String encryptionIV, long byterangeOffset, long byterangeLength) {
        this.uuid = uuid;
        this.url = url;
        this.durationUs = durationUs;
        this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
        this.relativeStartTimeUs = relativeStartTimeUs;
        this.isEncrypted = isEncrypted;
        this.encryptionKeyUri = encryptionKeyUri;
        this.encryptionIV = encryptionIV;
        this.byterangeOffset = byterangeOffset;
        this.byterangeLength = byterangeLength;
    }


    // ------ Getter Setter

    public long getByterangeLength() {
        return byterangeLength;
    }

    public long getByterangeOffset() {
        return byterangeOffset;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public String getEncryptionIV() {
        return encryptionIV;
    }



    public boolean isEncrypted() {
        return isEncrypted;
    }

    public String getEncryptionKeyUri() {
        return encryptionKeyUri;
    }

    public int getRelativeDiscontinuitySequence() {
        return relativeDiscontinuitySequence;
    }

    public long getRelativeStartTimeUs() {
        return relativeStartTimeUs;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Lets a record built empty get its primary key before it is stored.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
