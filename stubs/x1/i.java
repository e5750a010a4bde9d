/** Stand-in for x1.i (Facebook SDK flags holder, minified): only the flag the app sets. */
package x1;

public final class i {

    public static boolean n;
}
