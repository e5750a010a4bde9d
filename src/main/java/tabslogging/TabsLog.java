package tabslogging;

import timber.log.Timber;

/**
 * Debug log of the Custom Tabs service connection.
 */
public final class TabsLog {

    private TabsLog() {
    }

    public static void log(String message) {
        Timber.d(message);
    }
}
