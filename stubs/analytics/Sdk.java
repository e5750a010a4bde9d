/* Stand-in for the Facebook SDK's FacebookSdk (invented package analytics). No app id is set. */
package analytics;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class Sdk {
    public static final Sdk INSTANCE = new Sdk();

    /** No application context is set in the stand-in. */
    public static android.content.Context getApplicationContext() {
        return null;
    }

    public static String getApplicationId() {
        return null;
    }

    public static Executor getExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }
}
