/* Stand-in for the Usercentrics SDK's background task runner (invented package taskrunner). The
   stand-in runs nothing and hands back a task that never finishes. */
package taskrunner;

import tasks.PendingTask;

public class TaskRunner {
    public PendingTask run(Object block) {
        return new PendingTask();
    }
}
