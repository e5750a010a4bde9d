// Stand-in for kotlin-reflect's internal value-parameter data (minified tn.h_2): the new type and
// whether the parameter has a default value.
package tn

class h_2(@JvmField val a: yo.a0_2, @JvmField val b: Boolean)
