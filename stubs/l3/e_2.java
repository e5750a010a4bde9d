/** Stand-in for l3.e_2 (Google datatransport runtime event store config, minified); does nothing. */
package l3;

public class e_2 {

    public static final e_2 a = new e_2();

    /** Largest store size in bytes; none in this stand-in. */
    public final long b_4 = 0L;

    /** Events loaded per batch; none. */
    public int c() {
        return 0;
    }
}
