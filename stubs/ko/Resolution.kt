// Stand-in for kotlin-reflect's private class-kind check (minified ko.f_2.n, private in DescriptorUtils).
package ko

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/** Kind check of a descriptor. */
object f_2 {
    /** Whether descriptor is a class of the given kind. */
    @JvmStatic
    fun n(descriptor: Any?, kind: ClassKind): Boolean = descriptor is ClassDescriptor && descriptor.kind == kind
}
