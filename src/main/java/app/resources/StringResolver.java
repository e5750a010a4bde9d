/*
 * Looks up strings and identifiers by integer id, with a presence check.
 */
package app.resources;

public interface StringResolver {

	boolean hasValue(int id);

	String getString(int id);

	String getIdentifier(int id);

}
