// Stand-in for kotlin-reflect's internal Annotations holder (minified jn.f_2).
package jn;

public interface f_2 {
}
