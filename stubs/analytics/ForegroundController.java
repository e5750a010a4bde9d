/* Stand-in for a Facebook SDK switch (invented package analytics): whether automatic reporting is
   on. It is off. */
package analytics;

public final class ForegroundController {
    public static boolean isEnabled() {
        return false;
    }
}
