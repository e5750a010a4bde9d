package debug;

/**
 * Process-wide debug switch. It starts off; Dispatcher2.setDebugEnabled only ever turns it on.
 */
public final class DebugFlags {
    public static boolean enabled;

    private DebugFlags() {
    }
}
