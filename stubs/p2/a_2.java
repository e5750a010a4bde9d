/** Stand-in for p2.a_2 (Facebook SDK crash shield, minified): every class counts as shut off, so guarded SDK code is skipped. */
package p2;

public final class a_2 {

    /** Whether the class is shut off; always true here. */
    public static boolean b(Object owner) {
        return true;
    }

    /** Would record a crash of the class; does nothing. */
    public static void a(Object owner, Throwable error) {
    }
}
