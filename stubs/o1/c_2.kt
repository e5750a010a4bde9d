// Stand-in for kotlin-reflect's internal type utilities (minified o1.c_2).
package o1

object c_2 {
    /** The type a type parameter stands for; kotlin-reflect's type model is not available here. */
    @JvmStatic
    fun C(typeParameter: `in`.s0_2): yo.a0_2 = throw UnsupportedOperationException("kotlin-reflect types are not available")
}
