/**
 * Stand-in for an SDK task handle (tasks.TaskHandle) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 */
package tasks;

public class TaskHandle {
    public TaskExecutor executor;

    /** Runs the SDK's follow-up work; the stand-in runs nothing. */
    public static class TaskExecutor {
        public void execute(Object task) {
        }
    }
}
