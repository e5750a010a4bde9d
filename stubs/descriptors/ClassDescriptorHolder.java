/**
 * Stand-in for a kotlin-reflect internal class descriptor (descriptors.ClassDescriptorHolder, a lazy
 * Java class descriptor): holds its resolver context, containing declaration, source element and
 * class data.
 */
package descriptors;

import declarations.ClassDataHolder;
import resolve.ResolverContext;

public class ClassDescriptorHolder {
    public final ResolverContext resolverContext;
    public final Object sourceElement;
    public final ClassDataHolder classData;
    private final Object containingDeclaration;

    public ClassDescriptorHolder(ResolverContext resolverContext, Object containingDeclaration,
                                 Object sourceElement, ClassDataHolder classData) {
        this.resolverContext = resolverContext;
        this.containingDeclaration = containingDeclaration;
        this.sourceElement = sourceElement;
        this.classData = classData;
    }

    public Object containingDeclaration() {
        return containingDeclaration;
    }
}
