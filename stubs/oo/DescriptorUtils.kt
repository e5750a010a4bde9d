// Stand-in for kotlin-reflect's internal descriptor utilities (minified oo.a_2). The built-ins and
// modules of kotlin-reflect are not part of this build: the lookups that must give one throw
// UnsupportedOperationException, the optional one gives null.
package oo

object a_2 {
    /** Read by the caller only; it carries no value here. */
    @JvmField
    val a_5: Any? = null

    /** The built-in types seen from a type parameter. */
    @JvmStatic
    fun e(typeParameter: `in`.s0_2): fn.j_2 = throw UnsupportedOperationException("kotlin-reflect built-ins are not available")

    /** The module of a callable. */
    @JvmStatic
    fun j(callable: `in`.a_2): `in`.ModuleDescriptor = throw UnsupportedOperationException("kotlin-reflect modules are not available")

    /** A kind of the class, or null when not known here. */
    @JvmStatic
    fun g(classDescriptor: `in`.e_2): fn.m? = null
}
