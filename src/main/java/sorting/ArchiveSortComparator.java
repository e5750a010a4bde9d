package sorting;

import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.util.Comparator;

/**
 * Descending orders of the archive's file list ("items_order_files"). Mode 4 puts the largest
 * file first (sort type 4, "Size (largest first)"); mode 3 and any other mode put the newest
 * lastModified first (sort type 5, "Date (newest first)"). Both elements must be MediaFileItem
 * with a FileMetadataArchive model.
 */
public final class ArchiveSortComparator implements Comparator {
    public final int mode;

    public ArchiveSortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object left, Object right) {
        ArchiveEntry first = (MediaFileItem) left;
        ArchiveEntry second = (MediaFileItem) right;
        FileMetadataArchive firstFile = (FileMetadataArchive) first.model;
        FileMetadataArchive secondFile = (FileMetadataArchive) second.model;
        switch (this.mode) {
            case 4:
                return Long.compare(secondFile.getSizeFile(), firstFile.getSizeFile());
            default:
                return Long.compare(secondFile.getLastModified(), firstFile.getLastModified());
        }
    }
}
