/**
 * Stand-in for the Facebook SDK's crash shield (crashguard.CrashGuard) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 * It reports no crash state.
 */
package crashguard;

public class CrashGuard {

    public static boolean isCrashing(Object owner) {
        return false;
    }

    public static void handle(Object owner, Throwable error) {
    }
}
