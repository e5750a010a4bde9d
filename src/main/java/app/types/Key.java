/*
 * Empty marker type, used by GraphOperations in lengthOf, isKeyOf and getEntry.
 */
package app.types;

public interface Key {}
