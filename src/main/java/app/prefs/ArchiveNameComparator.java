/*
 * Orders media file entries by their path strings, using String.compareTo.
 */
package app.prefs;

import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.MediaFileItem;

import java.util.Comparator;

public final class ArchiveNameComparator implements Comparator {


    @Override
    public final int compare(Object o1, Object o2) {
        // Both arguments must be MediaFileItem instances, or the cast throws.
        ArchiveEntry item1 = (MediaFileItem) o1;
        ArchiveEntry item2 = (MediaFileItem) o2;

        return item1.path.compareTo(item2.path);
    }
}
