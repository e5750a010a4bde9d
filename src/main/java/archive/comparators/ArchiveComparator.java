/*
 * Orders several kinds of list items with one raw Comparator whose mode, fixed at construction,
 * picks the rule. Mode 0 compares RankedItem ranks, mode 1 compares numeric strings, and mode 2
 * sorts media entries by id group and then by name, date or path. Any other mode compares file
 * sizes. Each call casts both arguments to the type its mode expects, so mixing types throws
 * ClassCastException.
 */
package archive.comparators;

import model.RankedItem;

import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ArchiveComparator implements Comparator {
    public final int mode;

    public ArchiveComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.mode) {
            case 0 -> {
                return ComparisonsKt.compareValues(((RankedItem) left).rank,
                        ((RankedItem) right).rank);
            }
            case 1 -> {
                // Text that is not a number, such as "a1", makes parseInt throw
                // NumberFormatException. "10" sorts after "9" here because the values are compared
                // as numbers, not as strings.
                return ComparisonsKt.compareValues(Integer.parseInt((String) left), Integer.parseInt((String) right));
            }
            case 2 -> {
                ArchiveEntry f1 = (MediaFileItem) left, f2 = (MediaFileItem) right;
                // Id 3 goes before ids 1 and 2, and id 1 goes before id 2. Pairs such as left 2
                // and right 3 fall through to the final return 1.
                if (f1.id == 3 && (f2.id == 2 || f2.id == 1))
                    return -1;

                if (f1.id == 1 && f2.id == 2)
                    return -1;

                if (f2.id == 1 && f1.id == 2)
                    return 1;

                if (f2.id == f1.id) {
                    if (f1.name != null && f2.name != null)
                        return f1.name.compareTo(f2.name);
                    return ((FileMetadataArchive) f1.model).getLastModified() > ((FileMetadataArchive) f2.model).getLastModified() ? -1 :
                            ((FileMetadataArchive) f2.model).getLastModified() > ((FileMetadataArchive) f1.model).getLastModified() ? 1 : -f2.path.compareTo(f1.path);
                }
                return 1;
            }
            default -> {
                ArchiveEntry f1 = (MediaFileItem) left, f2 = (MediaFileItem) right;
                // A left id of 1 compares equal to anything. Otherwise the sizes are compared,
                // e.g. sizes 10 and 4 give a positive result.
                return f1.id == 1 ? 0 : Long.compare(((FileMetadataArchive) f1.model).getSizeFile(), ((FileMetadataArchive) f2.model).getSizeFile());
            }
        }
    }
}
