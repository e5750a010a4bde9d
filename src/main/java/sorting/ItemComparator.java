package sorting;

import java.util.Comparator;

import model.SortableItem;
import utils.InflaterExt;

public final class ItemComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        // Both arguments are cast to SortableItem, so any other element type throws
        // ClassCastException.
        return InflaterExt.compareValues(((SortableItem) first).sortKey, ((SortableItem) second).sortKey);
    }
}
