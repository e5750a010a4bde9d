package app.prefs;

import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts by last modified time, oldest first
 */
public final class LastModifiedComparator implements Comparator {

    /**
     * Both arguments must be MediaFileItem with a FileMetadataArchive model, or a
     * ClassCastException is thrown. Ordering is ascending by the millisecond value.
     */
    @Override
    public int compare(Object first, Object second) {
        ArchiveEntry firstEntry = (MediaFileItem) first;
        ArchiveEntry secondEntry = (MediaFileItem) second;
        return (new Date(((FileMetadataArchive) firstEntry.model).getLastModified()))
                .compareTo(new Date(((FileMetadataArchive) secondEntry.model).getLastModified()));
    }
}
