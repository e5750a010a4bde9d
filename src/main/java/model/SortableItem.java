package model;

/**
 * An item carrying the key that sorting.ItemComparator orders it by (its no-argument kind).
 */
public abstract class SortableItem {
    public Comparable sortKey;
}
