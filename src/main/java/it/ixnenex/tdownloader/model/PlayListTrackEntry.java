/*
 * Stores one track of a playlist in Realm. It holds a string id, an int source type from three
 * constants, a title, and three metadata links: one for a media store file, one for a cloud object
 * and one for an archive file, each of which may be null. Title handling is the only logic. Both
 * setTitleTrack and getTitleTrack remove "." plus FileNameHelper.getName(title) when
 * FileNameHelper.hasExtension reports one, so a title is cleaned on the way in and again on the
 * way out.
 */
package it.ixnenex.tdownloader.model;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.prefs.FileNameHelper;

public class PlayListTrackEntry extends RealmObject {

    /**
     * Allowed values for sourceType, listed in the SourceTypeTrack annotation below.
     */
    public static final int SOURCE_TYPE_REMOTE = 1;
    public static final int SOURCE_TYPE_ARCHIVE = 2;
    public static final int SOURCE_TYPE_MEDIA_STORAGE = 3;

    /**
     * Source retention means the check on setSourceType happens only at lint time; the stored int
     * itself is never validated.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SOURCE_TYPE_REMOTE, SOURCE_TYPE_ARCHIVE, SOURCE_TYPE_MEDIA_STORAGE})
    public @interface SourceTypeTrack {
    }

    // The key copyToRealmOrUpdate matches on, as the generated Realm mediator has it.
    @PrimaryKey
    private String id;

    private int sourceType;
    private String titleTrack;

    /**
     * Each metadata link is marked nullable, and nothing here ties which one is set to sourceType.
     */
    @Nullable
    private PlaylistTrackMetadataMediaStore fileMediaStorage;
    @Nullable
    private PlaylistTrackMetadataCloudObject fileCloudMetadata;
    @Nullable
    private FileMetadataArchive fileMetadataArchive;

    public PlayListTrackEntry() {
    }

    public PlaylistTrackMetadataCloudObject getFileCloudMetadata() {
        return fileCloudMetadata;
    }

    public PlaylistTrackMetadataMediaStore getFileMediaStorage() {
        return fileMediaStorage;
    }

    public FileMetadataArchive getFileMetadataArchive() {
        return fileMetadataArchive;
    }

    public String getId() {
        return id;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTitleTrack() {
        // String.replace removes every occurrence of the dot-prefixed text, not only a trailing
        // one, so a title that contains it earlier loses that part too.
        if (FileNameHelper.hasExtension(titleTrack)) return titleTrack.replace("." + FileNameHelper.getName(titleTrack), "");
        return titleTrack;
    }

    public void setFileCloudMetadata(PlaylistTrackMetadataCloudObject fileCloudMetadata) {
        this.fileCloudMetadata = fileCloudMetadata;
    }

    public void setFileMediaStorage(PlaylistTrackMetadataMediaStore fileMediaStorage) {
        this.fileMediaStorage = fileMediaStorage;
    }

    public void setFileMetadataArchive(FileMetadataArchive fileMetadataArchive) {
        this.fileMetadataArchive = fileMetadataArchive;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSourceType(@SourceTypeTrack int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitleTrack(String titleTrack) {
        // The stripping runs before storing, so the stored title has already been through it once,
        // and getTitleTrack runs it again on read.
        if (FileNameHelper.hasExtension(titleTrack)) this.titleTrack = titleTrack.replace("." + FileNameHelper.getName(titleTrack), "");
        else
            this.titleTrack = titleTrack;
    }
}
