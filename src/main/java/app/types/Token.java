package app.types;

/**
 * Marker with no members; GraphOperations resolves tokens and collections of them.
 */
public interface Token {}
