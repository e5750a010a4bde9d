// Stand-ins for kotlin-reflect's internal descriptor types (minified package `in`, which only Kotlin
// can name): the members the app's merged helper class reads.
package `in`

import yo.a0_2
import yo.h0_2
import yo.q0_2

/** A callable (function or constructor); e() gives its value parameters. */
interface a_2 {
    fun e(): List<v0_2>
}

/** A class; i() gives its constructors, m() its default type, t0() its static scope (or null). */
interface e_2 {
    val kind: f_2

    fun i(): Collection<a_2>

    fun m(): h0_2

    fun t0(): Any?
}

/** The kinds of class the helper asks about. */
enum class f_2 {
    CLASS,
    ENUM_CLASS
}

/** A classifier with type parameters; g() gives its type constructor. */
interface i {
    fun g(): q0_2
}

/** A callable with type parameters. */
interface t_2 {
    val typeParameters: List<s0_2>
}

/** A type parameter: d_6() is its containing declaration, g() its type constructor. */
interface s0_2 {
    val upperBounds: List<a0_2>

    fun d_6(): Any?

    fun g(): q0_2
}

/** A value parameter: f() is its index, y0() crossinline, w0() noinline, D0() the vararg element type. */
interface v0_2 {
    val annotations: jn.f_2
    val name: ho.e_2
    val source: Any

    fun f(): Int

    fun y0(): Boolean

    fun w0(): Boolean

    fun D0(): a0_2?
}

/** A module; j() gives its built-in types. */
interface ModuleDescriptor {
    fun j(): fn.j_2
}
