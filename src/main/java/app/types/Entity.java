package app.types;

/**
 * Marker with no members; GraphOperations checks entities and matches keys to them.
 */
public interface Entity {}
