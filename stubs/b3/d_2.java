/** Stand-in for b3.d_2 (Google datatransport runtime priority, minified); does nothing. */
package b3;

public enum d_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
