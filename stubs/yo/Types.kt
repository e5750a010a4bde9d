// Stand-in for kotlin-reflect's anonymous substitution (minified yo.m0_2) that the star projection
// of a type parameter builds: every listed type constructor becomes a star projection.
package yo

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeUtils

class m0_2(val typeConstructors: List<TypeConstructor>) : TypeConstructorSubstitution() {
    override fun get(key: TypeConstructor): TypeProjection? =
        if (key in typeConstructors) TypeUtils.makeStarProjection(key.declarationDescriptor as TypeParameterDescriptor) else null
}
