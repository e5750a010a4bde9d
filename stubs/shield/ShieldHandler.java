/* Stand-in for the Facebook SDK's CrashShieldHandler (invented package shield). Nothing is marked
   as crashing and handled throwables are dropped. */
package shield;

public final class ShieldHandler {
    public static boolean enabled;

    public static boolean isCrashing(Object target) {
        return false;
    }

    public static void handleThrowable(Object target, Throwable error) {
    }
}
