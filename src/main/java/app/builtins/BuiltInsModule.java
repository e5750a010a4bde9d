/*
 * Marker interface extending Descriptor with no members of its own.
 */
package app.builtins;

import descriptors.Descriptor;

public interface BuiltInsModule extends Descriptor {
}
