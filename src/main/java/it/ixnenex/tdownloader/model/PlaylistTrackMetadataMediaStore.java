/*
 * Holds metadata for a track taken from device storage in Realm: the thumbnail and file locations
 * as strings, artist, album, title and MIME type, plus duration, lastModified and size as longs.
 * PlayListTrackEntry.fileMediaStorage links to it. There is no primary key and no validation, so
 * each value is stored as given, with units set by whoever fills it.
 */
package it.ixnenex.tdownloader.model;

import io.realm.RealmObject;

public class PlaylistTrackMetadataMediaStore extends RealmObject {
    private String urlThumbString;
    private String urlFile;
    private String artist;
    private String album;
    private String title;
    private String mimeType;
    /**
     * The three long fields start at 0, so 0 cannot be told apart from a value that was never set.
     */
    private long duration;
    private long lastModified;
    private long size;

    /**
     * No-argument constructor for Realm; the fields stay null or 0 until their setters are called.
     */
    public PlaylistTrackMetadataMediaStore() {

    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlFile() {
        return urlFile;
    }

    public String getUrlThumbString() {
        return urlThumbString;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlFile(String urlFile) {
        this.urlFile = urlFile;
    }

    public void setUrlThumbString(String urlThumbString) {
        this.urlThumbString = urlThumbString;
    }
}
