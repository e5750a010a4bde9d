package app.types;

/**
 * Marker with no members; the entries of an ItemCollection such as TypedItemList.
 */
public interface Item {}
