package model;

/**
 * An item carrying the rank that archive.comparators.ArchiveComparator's mode 0 orders it by.
 */
public abstract class RankedItem {
    public Comparable rank;
}
