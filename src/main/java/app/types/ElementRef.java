/*
 * Marker subtype of Element, accepted by GraphOperations.resolveHandle to yield a Handle.
 */
package app.types;

public interface ElementRef extends Element {}
