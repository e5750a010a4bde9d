package app.prefs;

import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.ArchiveFileInfo;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts by last modified time, oldest first
 */
public final class LastModifiedComparator implements Comparator {

    /**
     * Both arguments must be ArchiveFileInfo with a FileMetadataArchive model, or a
     * ClassCastException is thrown. Ordering is ascending by the millisecond value.
     */
    @Override
    public int compare(Object first, Object second) {
        ArchiveEntry firstEntry = (ArchiveFileInfo) first;
        ArchiveEntry secondEntry = (ArchiveFileInfo) second;
        return (new Date(((FileMetadataArchive) firstEntry.model).getLastModified()))
                .compareTo(new Date(((FileMetadataArchive) secondEntry.model).getLastModified()));
    }
}
