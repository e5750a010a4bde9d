// Stand-in for kotlin-reflect's value-parameter data (minified tn.h_2; kotlin-reflect 2.1 no longer has
// it): the new type and whether the parameter has a default value.
package tn

import kotlin.reflect.jvm.internal.impl.types.KotlinType

class h_2(@JvmField val a: KotlinType, @JvmField val b: Boolean)
