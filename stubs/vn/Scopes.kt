// Stand-ins for kotlin-reflect's internal Java-class descriptor (minified vn.e_2) and static scope
// of a Java class (minified vn.t_2).
package vn

/** A class declared in Java. */
interface e_2 : `in`.e_2

/** The static member scope of a Java class. */
interface t_2
