package app.types;

/**
 * Marker with no members; GraphOperations queries, links and converts elements.
 */
public interface Element {}
