/*
 * Adds no members; all behaviour comes from CollectionExtensions.
 */
package app.collections;

public class EmptyCollection extends CollectionExtensions {
}
