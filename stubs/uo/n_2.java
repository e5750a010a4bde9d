// Stand-in for kotlin-reflect's internal ErrorReporter (minified uo.n_2).
package uo;

public interface n_2 {
}
