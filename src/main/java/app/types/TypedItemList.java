/*
 * An ArrayList of Item that also serves as an ItemCollection. Its lookup and remove overrides
 * answer any non-Item argument at once, without searching.
 */
package app.types;

import java.util.ArrayList;

public final class TypedItemList extends ArrayList<Item> implements ItemCollection {
    /**
     * expectedSize is only the initial capacity, and ArrayList rejects a negative value with
     * IllegalArgumentException.
     */
    public TypedItemList(int expectedSize) {
        super(expectedSize);
    }

    @Override
    public final boolean contains(Object o) {
        // Null fails the instanceof test too, so it gives false here (and -1 from the index
        // methods) even if the list holds a null element.
        if (!(o instanceof Item)) {
            return false;
        }

        Item typed = (Item) o;
        return super.contains(typed);
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Item)) {
            return -1;
        }

        Item typed = (Item) o;
        return super.indexOf(typed);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof Item)) {
            return -1;
        }

        Item typed = (Item) o;
        return super.lastIndexOf(typed);
    }

    @Override
    public final boolean remove(Object o) {
        if (!(o instanceof Item)) {
            return false;
        }

        Item typed = (Item) o;
        return super.remove(typed);
    }
}
