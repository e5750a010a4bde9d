/** Stand-in for x1.x_2 (Facebook SDK settings check, minified); reports false. */
package x1;

public final class x_2 {

    public static boolean b() {
        return false;
    }
}
