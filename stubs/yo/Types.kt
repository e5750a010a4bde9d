// Stand-ins for kotlin-reflect's internal type model (minified package yo): types, type
// constructors, a type factory that builds plain holders, and a substitutor.
package yo

import jn.f_2

/** A type: c0() unwraps it, J() gives its arguments, N() its constructor. */
interface a0_2 {
    val annotations: f_2

    fun c0(): Any

    fun J(): List<*>

    fun N(): q0_2
}

/** A simple (non-flexible) type; W() tells whether it is marked nullable. */
interface h0_2 : a0_2 {
    fun r0_3(annotations: f_2): h0_2

    fun W(): Boolean
}

/** A flexible type between the lower bound b and the upper bound c. */
interface u_2 : a0_2 {
    val b: h0_2
    val c: h0_2
}

/** A type constructor: b() gives its declaration (or null), d() its supertypes. */
interface q0_2 {
    val parameters: List<`in`.s0_2>

    fun b(): Any?

    fun d(): Collection<a0_2>
}

/** A substitution over the given type constructors. */
class m0_2(val typeConstructors: List<q0_2>)

/** A substitutor over a substitution; no substitution is computed here, so j() gives null. */
class z0_2(val substitution: m0_2) {
    fun j(variance: Int, type: a0_2): a0_2? = null

    companion object {
        @JvmStatic
        fun e(substitution: m0_2): z0_2 = z0_2(substitution)
    }
}

/** Builds plain simple and flexible types from their parts. */
object b0_2 {
    @JvmStatic
    fun f(annotations: f_2, constructor: q0_2, arguments: List<*>, nullable: Boolean, refiner: Any?): h0_2 =
        SimpleTypeHolder(annotations, constructor, arguments, nullable)

    @JvmStatic
    fun c(lower: h0_2, upper: h0_2): a0_2 = FlexibleTypeHolder(lower, upper)

    private class SimpleTypeHolder(
        override val annotations: f_2,
        private val constructor: q0_2,
        private val arguments: List<*>,
        private val nullable: Boolean
    ) : h0_2 {
        override fun c0(): Any = this
        override fun J(): List<*> = arguments
        override fun N(): q0_2 = constructor
        override fun W(): Boolean = nullable
        override fun r0_3(annotations: f_2): h0_2 = SimpleTypeHolder(annotations, constructor, arguments, nullable)
    }

    private class FlexibleTypeHolder(override val b: h0_2, override val c: h0_2) : u_2 {
        override val annotations: f_2 get() = b.annotations
        override fun c0(): Any = this
        override fun J(): List<*> = b.J()
        override fun N(): q0_2 = b.N()
    }
}
