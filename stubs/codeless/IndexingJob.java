/**
 * Stand-in for the Facebook SDK's ViewIndexer (invented package codeless): the timer-driven view
 * indexing of a screen. The stand-in schedules nothing.
 */
package codeless;

import java.util.Timer;

public final class IndexingJob {

    public static final String TAG = "IndexingJob";

    public Timer timer;
    public String lastResult;

    public void schedule() {
    }
}
