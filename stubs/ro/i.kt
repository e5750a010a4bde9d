// Stand-in for kotlin-reflect's internal member scope (minified ro.i).
package ro

/** A member scope; f() gives the names of its classifiers, or null when not known. */
interface i {
    fun f(): Set<ho.e_2>?
}
