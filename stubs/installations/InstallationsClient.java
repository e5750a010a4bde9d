/**
 * Stand-in for a Firebase Installations internal (installations.InstallationsClient) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 * createId returns no id.
 */
package installations;

import android.content.Context;
import java.util.concurrent.Executor;
import store.InstallationEntry;
import store.InstallationStore;

public class InstallationsClient {
    public static final Object LOCK = new Object();
    public App app;
    public InstallationStore store;
    public Executor executor;

    public String createId(InstallationEntry entry) {
        return null;
    }

    public void updateCache(InstallationEntry entry) {
    }

    /** The owning app: its context and a liveness check. */
    public static class App {
        public Context context;

        public void ensureActive() {
        }
    }
}
