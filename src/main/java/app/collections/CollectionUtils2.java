package app.collections;

import java.util.List;

/**
 * Maps an index of a reversed view to the index of the list under it.
 */
public final class CollectionUtils2 {
    /**
     * For an element index, 0..lastIndex: index 0 of a 3-element list gives 2.
     */
    public static int reversedIndex(int index, List<?> list) {
        int lastIndex = list.size() - 1;
        if (index < 0 || index > lastIndex) {
            throw new IndexOutOfBoundsException("Element index " + index + " must be in range [0.." + lastIndex + "].");
        }
        return lastIndex - index;
    }

    /**
     * For an insert or iterator position, 0..size: position 0 of a 3-element list gives 3.
     */
    public static int reversedPosition(int index, List<?> list) {
        int size = list.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Position index " + index + " must be in range [0.." + size + "].");
        }
        return size - index;
    }
}
