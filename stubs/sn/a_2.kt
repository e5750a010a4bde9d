// Stand-in for kotlin-reflect's internal override strategy (minified sn.a_2) that collects
// resolved members into a set.
package sn

class a_2(val errorReporter: uo.n_2, val result: LinkedHashSet<Any>, val forStaticMembers: Boolean)
