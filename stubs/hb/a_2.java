/** Stand-in for the Pollfish survey SDK's settings holder (minified hb.a_2). */
package hb;

public final class a_2 {
    /** Set by the app after initialisation; nothing reads it here. */
    public static boolean J;
}
