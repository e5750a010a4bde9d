/** Stand-in for h3.f_2 (Google datatransport runtime client metrics time window, minified); does nothing. */
package h3;

public class f_2 {
}
