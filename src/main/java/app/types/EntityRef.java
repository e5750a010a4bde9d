/*
 * Marker subtype of Entity that declares no members of its own.
 */
package app.types;

public interface EntityRef extends Entity {}
