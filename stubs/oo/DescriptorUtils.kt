// Stand-in for a static field of kotlin-reflect's descriptor utilities (minified oo.a_2.a_5) that the
// app reads without using; kotlin-reflect 2.1 has no public counterpart.
package oo

object a_2 {
    /** Read by the caller only; it carries no value here. */
    @JvmField
    val a_5: Any? = null
}
