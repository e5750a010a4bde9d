// Stand-ins for kotlin-reflect's internal override resolution and descriptor checks (minified
// package ko).
package ko

import `in`.e_2

/** Override resolution: h() reports the members of one name to the given strategy. */
interface j_2 {
    fun h(name: ho.e_2, membersFromSupertypes: Collection<*>, membersFromCurrent: Collection<*>?, current: e_2, strategy: sn.a_2)
}

/** Kind check of a descriptor. */
object f_2 {
    /** Whether descriptor is a class of the given kind. */
    @JvmStatic
    fun n(descriptor: Any?, kind: `in`.f_2): Boolean = descriptor is e_2 && descriptor.kind == kind
}

/** Descriptor check used before a class descriptor is read. */
object h_2 {
    /** Whether descriptor is a class descriptor. */
    @JvmStatic
    fun b(descriptor: Any): Boolean = descriptor is e_2
}
