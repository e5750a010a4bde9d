/*
 * SchedulerTask that delegates run to a wrapped Runnable and keeps the submission time and task
 * context it was given.
 */
package scheduler;

import kotlinx.coroutines.DebugStringsKt;

public final class RunnableTask extends SchedulerTask {
  public final Runnable runnable;

  @Override
  public void run() {
    this.runnable.run();
  }

  @Override
  public String toString() {
    // Wraps, inside Task[...], the runnable's simple class name, '@' and its hex address, then the
    // submission time and task context.
    return "Task[" + this.runnable.getClass().getSimpleName() + '@' + DebugStringsKt.getHexAddress(this.runnable) + ", "
        + this.submissionTime + ", " + this.taskContext + "]";
  }

  public RunnableTask(final Runnable runnable, final long submissionTime, final TaskContext taskContext) {
    super(submissionTime, taskContext);
    this.runnable = runnable;
  }
}
