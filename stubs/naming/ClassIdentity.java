/**
 * Stand-in for kotlin-reflect's internal class id (ClassId), named naming.ClassIdentity here:
 * holds the qualified name of a top-level class.
 */
package naming;

public final class ClassIdentity {
    public final String qualifiedName;

    private ClassIdentity(String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    /** The id of the top-level class with this qualified name. */
    public static ClassIdentity topLevel(String qualifiedName) {
        return new ClassIdentity(qualifiedName);
    }

    @Override
    public String toString() {
        return qualifiedName;
    }
}
