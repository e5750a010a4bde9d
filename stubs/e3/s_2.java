/** Stand-in for e3.s_2 (Google datatransport runtime transport context, minified); does nothing. */
package e3;

public class s_2 {

    /** A new builder. */
    public static j_2.a_2 a() {
        return new j_2.a_2();
    }

    /** Backend name; none here. */
    public String b() {
        return null;
    }

    /** Extras; none here. */
    public byte[] c() {
        return null;
    }

    /** Priority. */
    public b3.d_2 d() {
        return b3.d_2.DEFAULT;
    }
}
