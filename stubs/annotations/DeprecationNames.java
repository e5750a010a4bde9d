/**
 * Stand-in for kotlin-reflect's names of the arguments of kotlin.Deprecated and kotlin.ReplaceWith
 * (private in kotlin-reflect's AnnotationUtilKt), named annotations.DeprecationNames here.
 */
package annotations;

import kotlin.reflect.jvm.internal.impl.name.Name;

public final class DeprecationNames {
    public static final Name messageName = Name.identifier("message");
    public static final Name replaceWithName = Name.identifier("replaceWith");
    public static final Name levelName = Name.identifier("level");
    public static final Name expressionName = Name.identifier("expression");
    public static final Name importsName = Name.identifier("imports");

    private DeprecationNames() {
    }
}
