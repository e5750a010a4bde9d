/*
 * Empty marker type for item lists, implemented by TypedItemList and used by GraphOperations.
 */
package app.types;

public interface ItemCollection {}
