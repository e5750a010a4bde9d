/**
 * Stand-in for kotlin-reflect's internal names of the arguments of kotlin.Deprecated and
 * kotlin.ReplaceWith, named annotations.DeprecationNames here.
 */
package annotations;

import naming.Identifier;

public final class DeprecationNames {
    public static final Identifier messageName = Identifier.of("message");
    public static final Identifier replaceWithName = Identifier.of("replaceWith");
    public static final Identifier levelName = Identifier.of("level");
    public static final Identifier expressionName = Identifier.of("expression");
    public static final Identifier importsName = Identifier.of("imports");

    private DeprecationNames() {
    }
}
