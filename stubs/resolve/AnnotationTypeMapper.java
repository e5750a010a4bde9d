/**
 * Stand-in for a kotlin-reflect internal (resolve.AnnotationTypeMapper): works out the default type
 * qualifiers a resolver context gets from extra annotations. The stand-in knows none: null.
 */
package resolve;

public final class AnnotationTypeMapper {
    private AnnotationTypeMapper() {
    }

    public static Object withAnnotations(ResolverContext context, Object annotations) {
        return null;
    }
}
