/**
 * Stand-in for kotlin-reflect's internal enum constant value (EnumValue), named
 * constants.EnumConstant here: holds the enum class and the entry's name.
 */
package constants;

import naming.ClassIdentity;
import naming.Identifier;

public final class EnumConstant {
    public final ClassIdentity enumClass;
    public final Identifier entryName;

    public EnumConstant(ClassIdentity enumClass, Identifier entryName) {
        this.enumClass = enumClass;
        this.entryName = entryName;
    }
}
