/* Stand-in for kotlin-reflect's KotlinClassFinder helpers (invented package binaryclass). The
   stand-in finds no class. */
package binaryclass;

import names.ClassIdentifier;

public final class ClassFinders {
    public static BinaryClass findClass(ClassFinder finder, ClassIdentifier classId) {
        return null;
    }
}
