package app.prefs;

/**
 * File types of the archive that can be picked as playlist tracks.
 */
public final class ArchiveFilters {

    /**
     * Audio and video extensions the in-app player plays, in lower case as FileMetadataArchive
     * stores them in extensionFile. "mpv" is a multi-part HLS download. FLAC and QuickTime are left
     * out, as in CollectPlayableFilesTask.
     */
    private static final String[] FILE_TYPES = new String[]{
            "mp3", "m4a", "aac", "wav", "ogg", "opus",
            "mp4", "mkv", "webm", "3gp", "ts", "mpv", "avi"};

    private ArchiveFilters() {
    }

    /**
     * Returns a copy, so callers may change the array.
     */
    public static String[] getFileTypes() {
        return FILE_TYPES.clone();
    }
}
