/** Stand-in for ea.a_2 (Display.io SDK placement type names, minified). */
package ea;

public final class a_2 {

    private a_2() {
    }

    /** No name for the type in this stand-in. */
    public static String a(int type) {
        return null;
    }
}
