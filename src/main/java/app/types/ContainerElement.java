/*
 * Marker subtype of Element, taken by GraphOperations methods such as isBound and toBuilder.
 */
package app.types;

public interface ContainerElement extends Element {}
