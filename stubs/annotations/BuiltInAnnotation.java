/**
 * Stand-in for kotlin-reflect's internal annotation of a built-in class
 * (BuiltInAnnotationDescriptor), named annotations.BuiltInAnnotation here: holds the built-ins it
 * belongs to, the annotation class's qualified name and the argument values by name.
 */
package annotations;

import java.util.Map;

import naming.Identifier;

public final class BuiltInAnnotation {
    public final Object builtIns;
    public final String qualifiedName;
    public final Map<Identifier, ?> allValueArguments;

    public BuiltInAnnotation(Object builtIns, String qualifiedName, Map<Identifier, ?> allValueArguments) {
        this.builtIns = builtIns;
        this.qualifiedName = qualifiedName;
        this.allValueArguments = allValueArguments;
    }
}
