// Stand-ins for kotlin-reflect's internal built-in types (minified fn.j_2) and a kind value
// compared against (minified fn.m).
package fn

import yo.a0_2

/** The built-in types: m() the nullable Any type, f() the element type of an array type. */
interface j_2 {
    fun m(): a0_2

    fun f(arrayType: a0_2): a0_2

    companion object {
        /** Whether the type is Any or Any?; built-ins are not known here, so no type is. */
        @JvmStatic
        fun x(type: a0_2): Boolean = false
    }
}

/** A kind value; g is the one the caller compares against. */
class m private constructor() {
    companion object {
        @JvmField
        val g = m()
    }
}
