/** Stand-in for e3.n_2 (Google datatransport runtime event, minified); does nothing. */
package e3;

public class n_2 {
}
