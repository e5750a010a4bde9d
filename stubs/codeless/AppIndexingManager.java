/**
 * Stand-in for the Facebook SDK's CodelessManager (invented package codeless): app indexing
 * session state. The stand-in has no session and indexing off.
 */
package codeless;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppIndexingManager {

    /** Whether the server turned app indexing on; stays false here. */
    public static final AtomicBoolean indexingEnabled = new AtomicBoolean(false);
    public static String sessionId;
    public static IndexingJob indexer;
    public static volatile boolean checkingSession;

    public static String deviceSessionId() {
        return null;
    }
}
