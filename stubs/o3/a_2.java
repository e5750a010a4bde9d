/** Stand-in for o3.a_2 (Google datatransport priority mapping, minified); does nothing. */
package o3;

public final class a_2 {

    /** Priority for a stored code; always the default here. */
    public static b3.d_2 b(int code) {
        return b3.d_2.DEFAULT;
    }
}
