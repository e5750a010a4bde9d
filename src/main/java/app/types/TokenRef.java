/*
 * Marker subtype of Token, taken by resolveTokenRef and lookupHandle to obtain a Handle.
 */
package app.types;

public interface TokenRef extends Token {}
