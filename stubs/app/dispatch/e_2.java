/**
 * Stand-in for the Facebook SDK's implicit purchase logger (minified e_2, invented package
 * app.dispatch): its single instance and its started flag.
 */
package app.dispatch;

public class e_2 {

    public static final e_2 a = new e_2();

    /** Whether logging was started. */
    public static boolean h;
}
