/*
 * Marker subtype of Entity, the argument GraphOperations.getResult turns into a Result.
 */
package app.types;

public interface NodeEntity extends Entity {}
