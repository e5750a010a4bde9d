package sorting;

import java.util.Comparator;

import app.media2.FileItemState;
import app.transfers.TransferWrapper;
import model.SortableItem;
import kotlin.comparisons.ComparisonsKt;
import transfers.LocalTransferTask;

public final class ItemComparator<T> implements Comparator<T> {
    /** Which comparison to run; the no-argument form is the SortableItem kind (-1). */
    public final int kind;

    public ItemComparator() {
        this(-1);
    }

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(T first, T second) {
        switch (this.kind) {
            case 2:
            case 6:
            case 7:
                // Kind 7 also sorts the Uploads tab's TransferWrapper list, by file name ignoring
                // case, as the Downloads tab sorts its own.
                if (first instanceof TransferWrapper) {
                    return String.valueOf(((LocalTransferTask) ((TransferWrapper) first).info).getFileName())
                            .compareToIgnoreCase(String.valueOf(((LocalTransferTask) ((TransferWrapper) second).info).getFileName()));
                }
                // Kinds 2, 6 and 7 sort FileItemState lists (playlist files, device tracks) by
                // their label, which holds the file name or track title.
                return ComparisonsKt.compareValues(((FileItemState) first).label, ((FileItemState) second).label);
            default:
        // Both arguments are cast to SortableItem, so any other element type throws
        // ClassCastException.
        return ComparisonsKt.compareValues(((SortableItem) first).sortKey, ((SortableItem) second).sortKey);
        }
    }
}
