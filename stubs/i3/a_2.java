/** Stand-in for i3.a_2 (Google datatransport runtime logging, minified); does nothing. */
package i3;

public final class a_2 {

    private a_2() {
    }

    /** Logs nothing in this stand-in. */
    public static void a(int value, String tag, String message) { }
}
