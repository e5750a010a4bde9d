/*
 * Reads the browser task limit from the "tdownloader_task_preference" store under the browser
 * max-concurrent key, returning -1 when nothing is stored, for use as a Callable in
 * TaskTransferSettings.
 */
package app.download4;

import app.prefs.PreferenceStore;

import java.util.concurrent.Callable;

public final class BrowserMaxConcurrentCallable
        implements Callable {
    public final TaskTransferSettings settings;

    public BrowserMaxConcurrentCallable(TaskTransferSettings settings) {
        this.settings = settings;
    }

    @Override
    public Object call() {
        return PreferenceStore.getInstance(settings.context, "tdownloader_task_preference").getValue("tdownloader_task_preference_browser_max_concurrent", Integer.class, -1);
    }
}
