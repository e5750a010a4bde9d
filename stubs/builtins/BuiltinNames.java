/**
 * Stand-in for kotlin-reflect's internal table of built-in names (StandardNames), named
 * builtins.BuiltinNames here: the qualified names of the built-in classes used by the deprecation
 * annotation.
 */
package builtins;

public final class BuiltinNames {
    private BuiltinNames() {
    }

    public static final class QualifiedNames {
        public static final String deprecated = "kotlin.Deprecated";
        public static final String replaceWith = "kotlin.ReplaceWith";
        public static final String deprecationLevel = "kotlin.DeprecationLevel";

        private QualifiedNames() {
        }
    }
}
