/*
 * Base for queued tasks, holding a mutable submission time and task context. The no-argument
 * constructor uses time 0 and AdSdkManager's non-blocking context.
 */
package scheduler;

public abstract class SchedulerTask implements Runnable {
  public long submissionTime;
  public TaskContext taskContext;

  public SchedulerTask(final long submissionTime, final TaskContext taskContext) {
    this.submissionTime = submissionTime;
    this.taskContext = taskContext;
  }

  public SchedulerTask() {
    this(0L, AdSdkManager.NON_BLOCKING_CONTEXT);
  }
}
