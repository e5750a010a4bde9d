/*
 * Holds one process-wide Registry, created by Registries.create() when the class is first
 * initialized.
 */
package app.encoding;

import app.resources.registry.Registries;
import app.resources.registry.Registry;

public final class StringTableHolder {
    
    public static final Registry stringTable;

    static {
        stringTable = Registries.create();
    }
}
