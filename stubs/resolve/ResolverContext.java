/**
 * Stand-in for a kotlin-reflect internal resolver context (resolve.ResolverContext): holds the
 * resolver components, the class data and the type parameters' holder.
 */
package resolve;

public class ResolverContext {
    public final ResolverComponents components;
    public final Object classData;
    public final Object typeParamsHolder;

    public ResolverContext(ResolverComponents components, Object classData, Object typeParamsHolder) {
        this.components = components;
        this.classData = classData;
        this.typeParamsHolder = typeParamsHolder;
    }
}
